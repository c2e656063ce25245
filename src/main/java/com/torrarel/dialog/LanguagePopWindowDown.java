package com.torrarel.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torrarel.R;
import com.torrarel.adapter.StringRVAdapter;
import com.torrarel.bean.ItemString;
import com.torrarel.sp.UserInfoPreUtils;
import com.torrarel.view.BasePopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * Language list shown at the bottom of the login screen: Simplified Chinese, English, Traditional
 * Chinese at positions 0, 1, 2 (the callers map them to "CN", "en", "TW"). The language in use is
 * marked selected. A tap reports the position and closes.
 */
public class LanguagePopWindowDown extends BasePopupWindow {

    /**
     * Codes in the same order as the names below. Row i is marked selected when LANGUAGES[i]
     * equals the stored language.
     */
    private static final String[] LANGUAGES = {"CN", "en", "TW"};

    private OnSureListener onSureListener;

    public LanguagePopWindowDown(Context context) {
        // The public constructor uses the down layout. LanguagePopWindowUp passes its own.
        this(context, R.layout.pop_language_list_down);
    }

    /** The same list in another layout. */
    protected LanguagePopWindowDown(Context context, int layout) {
        super(context);
        View view = LayoutInflater.from(getContext()).inflate(layout, null);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(view);
        bindViewAndEvent((RecyclerView) view.findViewById(R.id.recyclerView));
    }

    private void bindViewAndEvent(RecyclerView recyclerView) {
        List<ItemString> items = new ArrayList<>();
        int[] names = {R.string.screens_language_cn, R.string.screens_language_en, R.string.screens_language_tw};
        // No match, e.g. no stored language, leaves every row unselected.
        String current = UserInfoPreUtils.getInstance(getContext()).getLanguage();
        // names and LANGUAGES must keep the same length and order, since the loop indexes both
        // with i.
        for (int i = 0; i < names.length; i++) {
            ItemString item = new ItemString();
            item.setItem(getContext().getString(names[i]));
            item.setSelect(LANGUAGES[i].equals(current));
            items.add(item);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        StringRVAdapter adapter = new StringRVAdapter(getContext(), items);
        adapter.setOnItemClickListener(new StringRVAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A tap closes the popup even when no listener is set.
                if (onSureListener != null) {
                    // The position of the tapped row: 0, 1 or 2 in the order above.
                    onSureListener.onItemClick(position);
                }
                dismiss();
            }
        });
        recyclerView.setAdapter(adapter);
    }

    public void setOnSureListener(OnSureListener onSureListener) {
        this.onSureListener = onSureListener;
    }

    public interface OnSureListener {
        void onItemClick(int position);
    }
}
