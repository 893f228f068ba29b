/*
 * Lets a work's body be edited as an ordered column of text, picture and video blocks kept in one
 * vertical layout inside this scroll view. Every text records itself as the cursor holder when it
 * gains focus, and again when it is made, and reports each focus change to the editor's own
 * listener. The insert methods use that holder to split its text at the cursor and put the new
 * block between the two halves. Pictures and videos each carry their own delete button.
 * buildEditData walks the blocks top to bottom and turns each into one EditData.
 */
package com.cn.bellatia.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.bumptech.glide.Glide;
import com.cn.bellatia.R;

import java.util.ArrayList;
import java.util.List;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

/**
 * Body editor of a work: a column of blocks (child 0 of this view) that are texts, pictures or a
 * video. Pictures and videos go in where the cursor is; buildEditData reads the blocks back in
 * order. Its focus listener hears when one of its texts gains or loses focus.
 */
public class RichEditor extends ScrollView {
    /**
     * The scroll view's only child, so every block index in this class is a position in this
     * layout.
     */
    private final LinearLayout allLayout;
    /**
     * Kept here instead of on the scroll view itself; the texts call it with this editor as the
     * view.
     */
    private OnFocusChangeListener focusListener;
    /**
     * Set whenever a text gains focus and also whenever a text is added, so it names the newest
     * text until the user focuses another; splitAtCursor reads it.
     */
    private EditText lastFocusEdit;

    public RichEditor(Context context) {
        this(context, null);
    }

    public RichEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        allLayout = new LinearLayout(context);
        allLayout.setOrientation(LinearLayout.VERTICAL);
        addView(allLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Starts with one empty text so there is always somewhere to type and a text for the first
        // insert to split.
        addEditTextAtIndex(0, "");
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener listener) {
        this.focusListener = listener;
    }

    /**
     * The index just after the last block.
     */
    public int getLastIndex() {
        // Passing this to the add methods appends at the bottom.
        return allLayout.getChildCount();
    }

    public void addEditTextAtIndex(int index, String text) {
        final EditText editText = new EditText(getContext());
        editText.setBackground(null);
        editText.setGravity(Gravity.TOP | Gravity.START);
        editText.setText(text);
        // Only a gain updates lastFocusEdit, so after focus leaves it still names the last text
        // the cursor was in; both gains and losses are passed on.
        editText.setOnFocusChangeListener((v, focused) -> {
            if (focused) {
                lastFocusEdit = editText;
            }
            if (focusListener != null) {
                focusListener.onFocusChange(RichEditor.this, focused);
            }
        });
        // Out-of-range indexes are pulled into the list, so a bad index appends or prepends
        // instead of throwing.
        allLayout.addView(editText, clamp(index), new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        lastFocusEdit = editText;
    }

    public void addImageViewAtIndex(int index, String imagePath) {
        // The measured width is 0 before the first layout pass, and then the block's height falls
        // back to wrap content.
        addImageBlock(clamp(index), imagePath, getMeasuredWidth());
    }

    public void addVideoViewAtIndex(int index, String videoPath, String coverUrl) {
        addVideoBlock(clamp(index), videoPath, coverUrl, getMeasuredWidth());
    }

    /**
     * Puts the picture where the cursor is: the text after the cursor moves below the picture.
     */
    public void insertImage(String imagePath, int width) {
        addImageBlock(splitAtCursor(), imagePath, width);
    }

    public void insertVideo(String videoPath, String coverUrl) {
        addVideoBlock(splitAtCursor(), videoPath, coverUrl, getMeasuredWidth());
    }

    /**
     * Video blocks are known only by their VideoTag, the same test buildEditData uses.
     */
    public boolean hasVideo() {
        for (int i = 0; i < allLayout.getChildCount(); i++) {
            if (allLayout.getChildAt(i).getTag() instanceof VideoTag) {
                return true;
            }
        }
        return false;
    }

    /**
     * Wires a picture block's buttons: delete removes the block, rotate turns the picture a
     * quarter, align switches between filling and fitting the block.
     */
    public void bindImageControls(ImageView delete, ImageView rotate, ImageView align) {
        // Null buttons are skipped, so a caller can wire just some of them; addImageBlock wires
        // only delete.
        if (delete != null) {
            delete.setOnClickListener(v -> removeBlock(v));
        }
        if (rotate != null) {
            rotate.setOnClickListener(v -> {
                ImageView image = blockImage(v);
                if (image != null) {
                    // Keeps the angle within 0 to 270: at 270, 270 + 90 = 360 and 360 % 360 = 0.
                    image.setRotation((image.getRotation() + 90) % 360);
                }
            });
        }
        if (align != null) {
            align.setOnClickListener(v -> {
                ImageView image = blockImage(v);
                if (image != null) {
                    // Any scale type other than CENTER_CROP, FIT_CENTER included, switches to
                    // CENTER_CROP.
                    image.setScaleType(image.getScaleType() == ImageView.ScaleType.CENTER_CROP
                            ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.CENTER_CROP);
                }
            });
        }
    }

    public void bindImageButtons(ImageView imgSwitch, ImageView delSwitch, ImageView btnSwitch) {
        // delSwitch becomes the delete button, imgSwitch the rotate button and btnSwitch the align
        // button.
        bindImageControls(delSwitch, imgSwitch, btnSwitch);
    }

    /**
     * The blocks in order; texts that are blank are left out.
     */
    public List<EditData> buildEditData() {
        List<EditData> dataList = new ArrayList<>();
        for (int i = 0; i < allLayout.getChildCount(); i++) {
            View block = allLayout.getChildAt(i);
            EditData data = new EditData();
            // Video is tested by tag before the image test because a video block is also a
            // ViewGroup. Each EditData gets exactly one of its fields set. Blocks of any other
            // shape are dropped.
            if (block instanceof EditText) {
                String text = ((EditText) block).getText().toString();
                // Trimming is only the blank test; the stored text keeps its spaces and line
                // breaks.
                if (text.trim().isEmpty()) {
                    continue;
                }
                data.text = text;
            } else if (block.getTag() instanceof VideoTag) {
                data.videoPath = ((VideoTag) block.getTag()).videoPath;
            } else if (block instanceof ViewGroup && ((ViewGroup) block).getChildAt(0) instanceof DataImageView) {
                data.imagePath = ((DataImageView) ((ViewGroup) block).getChildAt(0)).getAbsolutePath();
            } else {
                continue;
            }
            dataList.add(data);
        }
        return dataList;
    }

    // where a new block goes: after the text holding the cursor, whose tail moves below it
    private int splitAtCursor() {
        // With no recorded text, or one no longer in this layout, the new block goes at the
        // bottom.
        if (lastFocusEdit == null || lastFocusEdit.getParent() != allLayout) {
            return allLayout.getChildCount();
        }
        int index = allLayout.indexOfChild(lastFocusEdit);
        String text = lastFocusEdit.getText().toString();
        int cursor = lastFocusEdit.getSelectionStart();
        // With "abcdef" and the cursor at 2, "ab" stays and "cdef" becomes a new text just below.
        // A cursor at the end, or a selection start of -1, leaves the text whole. A cursor at 0
        // empties the text and moves all of it below.
        if (cursor >= 0 && cursor < text.length()) {
            lastFocusEdit.setText(text.substring(0, cursor));
            addEditTextAtIndex(index + 1, text.substring(cursor));
        }
        // The new block goes at index + 1, so a tail text added there is pushed down to index + 2
        // and ends up below the block.
        return index + 1;
    }

    private void addImageBlock(int index, String imagePath, int width) {
        RelativeLayout block = new RelativeLayout(getContext());
        DataImageView image = new DataImageView(getContext());
        image.setAbsolutePath(imagePath);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // three fifths of the width, as the work pages size their pictures
        int height = width > 0 ? width * 3 / 5 : RelativeLayout.LayoutParams.WRAP_CONTENT;
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
        // Raw pixels, not dp.
        imageParams.bottomMargin = 10;
        block.addView(image, imageParams);
        ImageView delete = createDeleteButton();
        // Only the picture block's delete button gets this id; the video's gets none.
        delete.setId(R.id.upload_image_delete_right);
        block.addView(delete, deleteButtonParams());
        allLayout.addView(block, index, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Only delete is wired; the block has no rotate or align buttons.
        bindImageControls(delete, null, null);
        Glide.with(getContext()).load(imagePath).into(image);
    }

    private void addVideoBlock(int index, String videoPath, String coverUrl, int width) {
        RelativeLayout block = new RelativeLayout(getContext());
        // hasVideo and buildEditData find the video and its path through this tag.
        block.setTag(new VideoTag(videoPath));
        JZVideoPlayerStandard player = new JZVideoPlayerStandard(getContext());
        player.setUp(videoPath, JZVideoPlayer.SCREEN_WINDOW_NORMAL, "");
        if (coverUrl != null) {
            Glide.with(getContext()).load(coverUrl).into(player.thumbImageView);
        }
        // 16:9, so a width of 1600 gives a height of 900.
        int height = width > 0 ? width * 9 / 16 : RelativeLayout.LayoutParams.WRAP_CONTENT;
        RelativeLayout.LayoutParams playerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
        playerParams.bottomMargin = 10;
        block.addView(player, playerParams);
        ImageView delete = createDeleteButton();
        block.addView(delete, deleteButtonParams());
        delete.setOnClickListener(v -> {
            // Players are released before the block leaves the layout.
            JZVideoPlayer.releaseAllVideos();
            removeBlock(v);
        });
        allLayout.addView(block, index, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    private ImageView createDeleteButton() {
        ImageView delete = new ImageView(getContext());
        delete.setImageResource(android.R.drawable.ic_delete);
        delete.setBackgroundColor(Color.TRANSPARENT);
        return delete;
    }

    private RelativeLayout.LayoutParams deleteButtonParams() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        return params;
    }

    // removes the block holding the button
    private void removeBlock(View button) {
        // A button's parent is its block; the block is removed only if it sits directly in this
        // editor's layout.
        View block = (View) button.getParent();
        if (block != null && block.getParent() == allLayout) {
            allLayout.removeView(block);
        }
    }

    private ImageView blockImage(View button) {
        // Child 0 is the picture in a picture block; anything else there yields null and the
        // rotate or align tap does nothing.
        ViewGroup block = (ViewGroup) button.getParent();
        View first = block == null ? null : block.getChildAt(0);
        return first instanceof ImageView ? (ImageView) first : null;
    }

    private int clamp(int index) {
        // With 4 blocks, -3 becomes 0 and 10 becomes 4.
        return Math.max(0, Math.min(index, allLayout.getChildCount()));
    }

    // marks a video block and keeps its path
    private static class VideoTag {
        final String videoPath;

        VideoTag(String videoPath) {
            this.videoPath = videoPath;
        }
    }

    /**
     * One block: text, or the path of a picture, or the path of the video.
     */
    public static class EditData {
        public String text;
        public String imagePath;
        public String videoPath;
    }
}
