/*
 * On the first onCreateView, builds a full pie of the man, woman and other counts from the
 * PromoteAnalysis argument, with no legend, description, labels or values. It also writes each
 * count's share of the total as a whole percent into three labels. For counts 1, 1 and 1, each
 * label reads 33%. When all three counts are 0, the division gives NaN, which the int cast turns
 * into 0%. The view is cached in rootView and returned as is on later calls, so the argument is
 * read and the chart built only once per instance.
 */
package com.torrarel.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.torrarel.R;
import com.torrarel.bean.PromoteAnalysis;

import java.util.ArrayList;

/**
 * Pie chart of the visitors' gender for one promoted house, the twin of the language page. Reads
 * argument "PromoteAnalysis"; slices in the order man, woman, other take pieChart_color1..3.
 */
public class HousePromoteAnalysisGenderFragment extends Fragment {

    /**
     * Once set, later onCreateView calls return this view without reading the argument again.
     */
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built once per instance, like the language page.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_house_promote_analysis_gender, container, false);
            // The argument must be stored under "PromoteAnalysis" and carry a gender before the
            // first view creation, since it is dereferenced without checks.
            PromoteAnalysis promoteAnalysis = (PromoteAnalysis) getArguments().getSerializable("PromoteAnalysis");
            int man = promoteAnalysis.getGender().getMan();
            int woman = promoteAnalysis.getGender().getWoman();
            int other = promoteAnalysis.getGender().getOther();

            PieChart piechart = rootView.findViewById(R.id.piechart);
            piechart.setUsePercentValues(false);
            piechart.setExtraOffsets(0, 0, 0, 0);
            // A hole radius of 0, a transparent hole colour and no transparent circle draw a solid
            // pie even though the hole is enabled.
            piechart.setHoleRadius(0f);
            piechart.setDrawHoleEnabled(true);
            piechart.setHoleColor(Color.TRANSPARENT);
            piechart.setTransparentCircleRadius(0f);
            piechart.setRotationAngle(0);
            piechart.getLegend().setEnabled(false);
            piechart.getDescription().setEnabled(false);

            ArrayList<PieEntry> entries = new ArrayList<>();
            // The entries have empty labels and no values are drawn, so the pie shows only
            // coloured slices; the numbers appear in the TextViews below.
            entries.add(new PieEntry(man, ""));
            entries.add(new PieEntry(woman, ""));
            entries.add(new PieEntry(other, ""));
            PieDataSet dataSet = new PieDataSet(entries, "");
            ArrayList<Integer> colors = new ArrayList<>();
            colors.add(getResources().getColor(R.color.pieChart_color1));
            colors.add(getResources().getColor(R.color.pieChart_color2));
            colors.add(getResources().getColor(R.color.pieChart_color3));
            dataSet.setColors(colors);
            dataSet.setDrawValues(false);
            dataSet.setSliceSpace(0f);
            piechart.setData(new PieData(dataSet));
            // highlightValues(null) clears any highlighted slice before invalidate redraws the
            // chart with the new data.
            piechart.highlightValues(null);
            piechart.invalidate();

            // Whole percentages, truncated, so the three can sum to less than 100.
            int total = man + woman + other;
            ((TextView) rootView.findViewById(R.id.man)).setText((int) (man * 1.0 / total * 100) + "%");
            ((TextView) rootView.findViewById(R.id.woman)).setText((int) (woman * 1.0 / total * 100) + "%");
            ((TextView) rootView.findViewById(R.id.other)).setText((int) (other * 1.0 / total * 100) + "%");
        }
        return rootView;
    }
}
