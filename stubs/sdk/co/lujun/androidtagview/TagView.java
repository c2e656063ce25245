// Stand-in for AndroidTagView's TagView (co.lujun.androidtagview), which Maven Central does not serve
// here: only its click-listener interface, which the app's com.torrarel.tag.TagContainerLayout reports to.
package co.lujun.androidtagview;

public class TagView {

    public interface OnTagClickListener {
        void onTagClick(int position, String text);

        void onTagLongClick(int position, String text);

        void onSelectedTagDrag(int position, String text);

        void onTagCrossClick(int position);
    }
}
