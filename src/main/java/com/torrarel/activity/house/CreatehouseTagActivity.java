/*
 * Lets the user pick tags for a house from a list passed in by the caller, add custom tags, and
 * return the chosen ones as an activity result. initData reads the caller's list and previous
 * selection, puts selected custom tags into the list, marks matching tags as selected, and draws
 * them as toggleable chips. Tags typed in the input field or entered in a popup go into a separate
 * list that is drawn in its own row. Each chip's click flips its HouseTag's select flag, and
 * onViewClicked collects the flagged tags from both lists when the confirm view is pressed.
 */
package com.torrarel.activity.house;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrarel.R;
import com.torrarel.activity.BaseActivity;
import com.torrarel.bean.HouseTag;
import com.torrarel.dialog.InputPopWindow;
import com.torrarel.view.AutoLineFeedLayout;

import java.util.ArrayList;

public class CreatehouseTagActivity extends BaseActivity {
    @BindView(R.id.ll_create)
    LinearLayout llCreate;
    @BindView(R.id.input)
    EditText input;
    @BindView(R.id.ll_input)
    LinearLayout llInput;
    @BindView(R.id.dividing)
    TextView dividing;
    @BindView(R.id.input_tag)
    AutoLineFeedLayout inputTagAF;
    @BindView(R.id.tag)
    AutoLineFeedLayout tagAF;
    @BindView(R.id.switch_language)
    TextView switchLanguage;
    /**
     * Tags created on this screen. They start selected and are returned ahead of the caller's
     * tags.
     */
    private ArrayList<HouseTag> inputHouseTag = new ArrayList();
    /**
     * Replaced in initData by the caller's "data" extra; selected custom tags are then prepended
     * to it.
     */
    private ArrayList<HouseTag> houseTag = new ArrayList();
    /**
     * Previous selection from the "selectTag" extra. It is used only to seed select flags and
     * custom entries.
     */
    private ArrayList<HouseTag> selectTag = new ArrayList();

    @Override
    public void initData() {

        setTitle(getString(R.string.n23));

        switchLanguage.setVisibility(View.VISIBLE);
        switchLanguage.setText(getString(R.string.l15));

        // Both extras must be present: a missing one yields null, and the loops below then throw
        // NullPointerException.
        houseTag = (ArrayList<HouseTag>) getIntent().getSerializableExtra("data");
        selectTag = (ArrayList<HouseTag>) getIntent().getSerializableExtra("selectTag");

        llCreate.setVisibility(View.VISIBLE);
        llInput.setVisibility(View.GONE);

        // Done with non-empty text adds a selected custom tag, redraws the custom row, resets the
        // input area and clears the field. Returning false leaves the action unconsumed, so the
        // default Done handling still runs.
        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView name, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_DONE) {
                    if (!TextUtils.isEmpty(name.getText().toString())) {
                        dividing.setVisibility(View.VISIBLE);
                        HouseTag tag = new HouseTag();
                        tag.setSelect(true);
                        tag.setTag(name.getText().toString());
                        inputHouseTag.add(tag);

                        initInputTags();

                        switchLanguage.setVisibility(View.VISIBLE);
                        llInput.setVisibility(View.GONE);
                        llCreate.setVisibility(View.VISIBLE);
                        input.clearFocus();
                        input.requestFocus();
                        name.setText("");
                    }
                }
                return false;
            }
        });

        //selected custom tags (no id) go to the front of the list
        for (HouseTag t : selectTag) {
            // Each match is inserted at index 0, so their order flips. For example, selected
            // custom tags [A, B] give a list starting B, A.
            if (TextUtils.isEmpty(t.getId()))
                houseTag.add(0, t);
        }
        // Matching is by tag text, so every entry whose text equals any selected tag gets flagged.
        // This includes the custom entries just inserted, which match themselves.
        for (HouseTag t : houseTag) {
            for (HouseTag i : selectTag) {
                if (i.getTag().equals(t.getTag())) {
                    t.setSelect(true);
                    break;
                }
            }
        }
        initTags();

    }

    @Override
    public void findView() {

    }

    @Override
    public int getContentView() {
        return R.layout.activity_select_house_tag;
    }

    @OnClick({R.id.ll_create, R.id.switch_language})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.switch_language:
                // Does nothing when both lists are empty. Otherwise the result can still be an
                // empty list if every tag was deselected. Example: custom [X selected, Y not] and
                // caller's [A selected] return [X, A].
                if (inputHouseTag.size() > 0 || houseTag.size() > 0) {
                    Intent i = new Intent();
                    ArrayList<HouseTag> tagArrayList = new ArrayList<>();
                    //先把输入框的加入进去
                    for (HouseTag h : inputHouseTag) {
                        if (h.getSelect())
                            tagArrayList.add(h);
                    }
                    //再把后台的加入进去
                    for (HouseTag t : houseTag) {
                        if (t.getSelect())
                            tagArrayList.add(t);
                    }
                    i.putExtra("data", tagArrayList);
                    setResult(RESULT_OK, i);
                    finish();
                }
                break;
            case R.id.ll_create:
                // Popup route for adding tags: each confirmed string becomes a selected custom
                // tag, and the custom row is redrawn.
                InputPopWindow window = new InputPopWindow(this, getResources().getString(R.string.n23));
                window.setOnSureListener(new InputPopWindow.OnSureListener() {
                    @Override
                    public void onItemClick(String s) {
                        HouseTag tag = new HouseTag();
                        tag.setSelect(true);
                        tag.setTag(s);
                        inputHouseTag.add(tag);

                        initInputTags();
                    }
                });
                window.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                break;
        }
    }

    /**
     * Rebuilds the custom row from scratch; removeAllViews first keeps chips from piling up across
     * calls. A selected tag gets the highlighted background and accent color, while an unselected
     * one keeps the item layout's default look until tapped. A tap toggles the view's selected
     * state, its look and the HouseTag's flag together, and that flag is what onViewClicked reads.
     */
    private void initInputTags() {
        LayoutInflater inflater = LayoutInflater.from(this);
        inputTagAF.removeAllViews();
        if (inputHouseTag.size() > 0) {
            for (HouseTag tag : inputHouseTag) {
                LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.item_house_tag, null);
                final TextView textView = ll.findViewById(R.id.name);
                if (tag.getSelect()) {
                    textView.setBackgroundResource(R.drawable.subject_handle_bg);
                    textView.setTextColor(getResources().getColor(R.color.colorAccent));
                    ll.setSelected(true);
                } else
                    ll.setSelected(false);
                textView.setText(tag.getTag());
                ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The view's selected state drives the toggle, so it must stay in step
                        // with the tag's flag, which is set from getSelect when the chip is built.
                        if (view.isSelected()) {
                            view.setSelected(false);
                            textView.setBackgroundResource(R.drawable.subject_handle_bg_gray);
                            textView.setTextColor(getResources().getColor(R.color.grey));
                            tag.setSelect(false);
                        } else {
                            view.setSelected(true);
                            textView.setBackgroundResource(R.drawable.subject_handle_bg);
                            textView.setTextColor(getResources().getColor(R.color.colorAccent));
                            tag.setSelect(true);
                        }
                    }
                });
                inputTagAF.addView(ll);
            }
        }
    }

    /**
     * Same chip rendering and toggling as initInputTags, but for the caller's tags in the lower
     * row. It runs from initData after the select flags are set.
     */
    private void initTags() {
        LayoutInflater inflater = LayoutInflater.from(this);
        tagAF.removeAllViews();
        if (houseTag.size() > 0) {
            for (HouseTag tag : houseTag) {
                LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.item_house_tag, null);
                final TextView textView = ll.findViewById(R.id.name);
                if (tag.getSelect()) {
                    textView.setBackgroundResource(R.drawable.subject_handle_bg);
                    textView.setTextColor(getResources().getColor(R.color.colorAccent));
                    ll.setSelected(true);
                } else
                    ll.setSelected(false);
                textView.setText(tag.getTag());
                ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (view.isSelected()) {
                            view.setSelected(false);
                            textView.setBackgroundResource(R.drawable.subject_handle_bg_gray);
                            textView.setTextColor(getResources().getColor(R.color.grey));
                            tag.setSelect(false);
                        } else {
                            view.setSelected(true);
                            textView.setBackgroundResource(R.drawable.subject_handle_bg);
                            textView.setTextColor(getResources().getColor(R.color.colorAccent));
                            tag.setSelect(true);
                        }
                    }
                });
                tagAF.addView(ll);
            }
        }
    }
}
