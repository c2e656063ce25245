/*
 * Shows how one promotion analysis splits across Chinese, English and other languages, as a pie
 * chart plus three percentage labels. The view is built once in onCreateView. The analysis is read
 * from the fragment arguments, initPieChart styles the chart, and setDataPieChart fills it. The
 * labels then get whole-number percentages worked out from the same three counts. The chart legend
 * is turned off, so the three labels stand in for it.
 */
package com.torrarel.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.torrarel.R;
import com.torrarel.bean.PromoteAnalysis;

import java.util.ArrayList;

//语言分布
public class HousePromoteAnalysisLanguageFragment extends Fragment {

    @BindView(R.id.piechart)
    PieChart piechart;
    @BindView(R.id.en)
    TextView en;
    @BindView(R.id.zh)
    TextView zh;
    @BindView(R.id.other)
    TextView other;

    /**
     * Read from the arguments on first view creation. It must be stored under the key
     * "PromoteAnalysis" with a non-null language part, because a null at either point throws
     * NullPointerException at the first getter.
     */
    private PromoteAnalysis promoteAnalysis;// 统计数据对象

    /**
     * Cached inflated view. A later onCreateView returns this same view without inflating, binding
     * or loading data again.
     */
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_house_promote_analysis_language, container, false);
            ButterKnife.bind(this, rootView);

            promoteAnalysis = (PromoteAnalysis) getArguments().getSerializable("PromoteAnalysis");

            initPieChart(piechart);

            // Entry order decides which color each slice takes from the list in setDataPieChart:
            // Chinese first, English second, other third. Labels are empty because no slice text
            // or legend is shown.
            ArrayList<PieEntry> entries = new ArrayList<>();
            entries.add(new PieEntry(promoteAnalysis.getLanguage().getChinese(), ""));
            entries.add(new PieEntry(promoteAnalysis.getLanguage().getEnglish(), ""));
            entries.add(new PieEntry(promoteAnalysis.getLanguage().getOther(), ""));
            setDataPieChart(entries, piechart);


            // Sum of the three counts, used as the base for every percentage below.
            int totalNum = promoteAnalysis.getLanguage().getChinese() + promoteAnalysis.getLanguage().getEnglish() + promoteAnalysis.getLanguage().getOther();

            // Each share is truncated, not rounded, so the labels may not add up to 100: counts 1,
            // 1 and 1 give 33% each. If all counts are 0, the double division gives NaN, the int
            // cast turns that into 0, and every label reads 0%.
            String enPercentage = (int) ((promoteAnalysis.getLanguage().getEnglish() * 1.0 / totalNum) * 100) + "%";
            String zhPercentage = (int) ((promoteAnalysis.getLanguage().getChinese() * 1.0 / totalNum) * 100) + "%";
            String otherPercentage = (int) ((promoteAnalysis.getLanguage().getOther() * 1.0 / totalNum) * 100) + "%";

            en.setText(enPercentage);
            zh.setText(zhPercentage);
            other.setText(otherPercentage);

        }
        return rootView;
    }

    //初始化饼图
    private void initPieChart(PieChart pieLanguage) {
        pieLanguage.setUsePercentValues(false);
        pieLanguage.setExtraOffsets(0, 0, 0, 0);  // 图表边缘
        pieLanguage.setHoleRadius(0f);  //饼状图空心的半径%
        pieLanguage.setDrawHoleEnabled(true);  //中间的小圆(空心)
        pieLanguage.setHoleColor(Color.TRANSPARENT);//中心空心圆的颜色
        pieLanguage.setTransparentCircleRadius(0f);//中间空心圆与实心绿圆之间的距离
        pieLanguage.setRotationAngle(0);  //饼状图起始角的角度
        pieLanguage.setRotationEnabled(true); //是否可以通过手动旋转表盘
        pieLanguage.setHighlightPerTapEnabled(true); // 点击选中区域
        Legend legend = pieLanguage.getLegend();
        // Legend hidden. The en, zh and other text views carry the meaning of each slice instead.
        legend.setEnabled(false);

        // 不显示图表描述
        Description description = pieLanguage.getDescription();
        description.setEnabled(false);

        // 设置数据为空时显示的信息
        pieLanguage.setNoDataText("暂无数据");
    }

    //设置图表数据
    private void setDataPieChart(ArrayList<PieEntry> values, PieChart pieLanguage) {
        PieDataSet dataSet = new PieDataSet(values, "");
        ArrayList<Integer> colors = new ArrayList<>();
        // Colors are applied to entries by index, so color1 marks Chinese, color2 English and
        // color3 other.
        colors.add(getResources().getColor(R.color.pieChart_color1));
        colors.add(getResources().getColor(R.color.pieChart_color2));
        colors.add(getResources().getColor(R.color.pieChart_color3));
        dataSet.setColors(colors); // 饼图颜色列表
        // With value drawing off, the value-line, outside-position and formatter settings below
        // only matter if values are turned back on.
        dataSet.setDrawValues(false); //  不显示线与百分比
        dataSet.setValueLinePart1Length(0f);
        dataSet.setValueLinePart2Length(0f);
        dataSet.setValueLinePart1OffsetPercentage(0f); // 线开始的位置,如果不是OUTSIDE_TO与position设置INSIDE没有任何区别
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE); //外部显示
        dataSet.setUsingSliceColorAsValueLineColor(true);
        dataSet.setSliceSpace(0f);
        // A tapped slice is pushed outward by this shift while highlighted.
        dataSet.setSelectionShift(5f);
        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        pieLanguage.setData(data);
        // Passing null clears any earlier highlight, and invalidate then redraws with the new
        // data.
        pieLanguage.highlightValues(null);  //清除选中
        pieLanguage.invalidate();
    }
}
