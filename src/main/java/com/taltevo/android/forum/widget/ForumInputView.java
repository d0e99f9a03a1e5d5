/*
 * Builds a forum reply bar in code: an image preview strip, a record button, a one-line text
 * field, and buttons that toggle an emoji panel or an attachment panel or trigger send. Subclasses
 * supply sendText and sendRecord. The view records AMR audio into the cache directory and hands
 * the file path and the duration in whole seconds to sendRecord. Image paths added through
 * showPreviewImg are kept in order until clearPreviewImg. At most one bottom panel is open at a
 * time, and toggling either panel first stops any running recording without sending it.
 */
package com.taltevo.android.forum.widget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaRecorder;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.expression.SmileyUtils;
import com.taltevo.android.sdk.widget.utils.WidgetUtils;
import com.taltevo.android.support.audio.PlayVoice;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public abstract class ForumInputView extends LinearLayout {

    /**
     * Request codes that AttachView passes to startActivityForResult, so the hosting activity's
     * result handling can tell picked images apart from camera shots.
     */
    public static final int REQUEST_PICK_IMAGE = 101;
    public static final int REQUEST_CAMERA = 102;
    /**
     * Fixed emoji buttons for the expression panel; each inserts its own text at the cursor.
     */
    private static final String[] EMOJIS = {"😀", "😂", "👍", "🎉"};

    public final EditText mEtContent;
    public final LinearLayout mLlOthers;
    public final LinearLayout mExpressionView;
    public final AttachView mConversationAttachView;
    private final LinearLayout mLlPreview;
    private final Button mBtnRecord;
    private final Activity mActivity;
    /**
     * Paths of images added for preview, in the order added; only clearPreviewImg empties the
     * list.
     */
    private final List<String> mImgPaths = new ArrayList<>();
    /**
     * Set when recording starts and cleared by stopRecord. A non-null value means a recording is
     * in progress, which the record button and inputRevert both check.
     */
    private MediaRecorder mRecorder;
    private String mRecordPath;
    /**
     * Wall-clock start time in milliseconds, used to work out the duration passed to sendRecord.
     */
    private long mRecordStart;

    public ForumInputView(Activity activity) {
        super(activity);
        mActivity = activity;
        setOrientation(VERTICAL);
        mLlPreview = new LinearLayout(activity);
        mLlPreview.setVisibility(GONE);
        addView(mLlPreview);

        LinearLayout bar = new LinearLayout(activity);
        // The bar's left-to-right order follows the addView order: record, text field, emoji,
        // attach, send.
        mBtnRecord = button(bar, R.string.record_start);
        mEtContent = new EditText(activity);
        mEtContent.setMaxLines(1);
        // Width 0 with weight 1 makes the text field take all the bar space the buttons leave.
        bar.addView(mEtContent, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button emoji = button(bar, R.string.input_emoji);
        Button attach = button(bar, R.string.input_attach);
        Button send = button(bar, R.string.input_send);
        addView(bar);

        mExpressionView = new LinearLayout(activity);
        for (final String e : EMOJIS) {
            // Text 0 makes button skip setText, so the emoji text is set on the next line instead.
            Button face = button(mExpressionView, 0);
            face.setText(e);
            face.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Inserts at the selection start without removing any selected text.
                    mEtContent.getText().insert(mEtContent.getSelectionStart(), e);
                }
            });
        }
        mExpressionView.setVisibility(GONE);
        addView(mExpressionView);
        mLlOthers = new LinearLayout(activity);
        mConversationAttachView = new AttachView(activity);
        mLlOthers.addView(mConversationAttachView);
        mLlOthers.setVisibility(GONE);
        addView(mLlOthers);

        mBtnRecord.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // One button toggles recording: the first press starts it, and the second press
                // stops it and sends it.
                if (mRecorder == null) {
                    startRecord();
                } else {
                    stopRecord(true);
                }
            }
        });
        // Both panels use togglePanel, so opening one closes the other.
        emoji.setOnClickListener(togglePanel(mExpressionView));
        attach.setOnClickListener(togglePanel(mLlOthers));
        send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });
    }

    public abstract void sendText();

    public abstract void sendRecord(String recordPath, int recordTime);

    /**
     * Adds a wrap-content button to the given bar. A text resource of 0 leaves the label empty for
     * the caller to fill.
     */
    private Button button(LinearLayout bar, int text) {
        Button button = new Button(getContext());
        if (text != 0) {
            button.setText(text);
        }
        bar.addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return button;
    }

    private OnClickListener togglePanel(final View panel) {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Visibility is read before hideAll, so pressing the button of an open panel
                // closes it rather than reopening it. Example: emoji panel visible, show is false,
                // both panels are hidden and none is reopened.
                boolean show = panel.getVisibility() != VISIBLE;
                // Toggling a panel also stops a running recording without sending it.
                inputRevert();
                hideAll();
                if (show) {
                    // The soft keyboard is hidden so the panel is shown in its place.
                    SmileyUtils.hideSoftInput(mActivity, mEtContent);
                    panel.setVisibility(VISIBLE);
                }
            }
        };
    }

    private void startRecord() {
        // A timestamped name in the app cache directory gives each recording its own file, for
        // example record_<millis>.amr.
        mRecordPath = new File(mActivity.getCacheDir(), "record_" + System.currentTimeMillis() + ".amr").getPath();
        try {
            mRecorder = new MediaRecorder();
            // MediaRecorder needs this order: source, output format, encoder, output file,
            // prepare, start. Calling them in another order makes them throw.
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mRecorder.setOutputFile(mRecordPath);
            mRecorder.prepare();
            mRecorder.start();
            // The start time is taken only after start succeeds, so the duration covers actual
            // recording.
            mRecordStart = System.currentTimeMillis();
            mBtnRecord.setText(R.string.record_stop);
        } catch (Exception e) {
            // On any setup failure, stopRecord releases and clears the recorder without sending,
            // and the user sees a failure toast.
            stopRecord(false);
            Toast.makeText(mActivity, R.string.record_failed, Toast.LENGTH_SHORT).show();
        }
    }

    private void stopRecord(boolean send) {
        try {
            // stop throws a RuntimeException when no valid audio was captured, for example when it
            // is pressed right after starting. The recorder is still released, but sendRecord is
            // skipped.
            mRecorder.stop();
        } catch (RuntimeException e) {
            send = false;
        }
        // The recorder is released and cleared whether or not stop succeeded, so the next press
        // builds a fresh one.
        mRecorder.release();
        mRecorder = null;
        mBtnRecord.setText(R.string.record_start);
        if (send) {
            // The duration is truncated to whole seconds: a 2,900 ms recording is sent as 2.
            sendRecord(mRecordPath, (int) ((System.currentTimeMillis() - mRecordStart) / 1000));
        }
    }

    public void init(Activity activity, RecyclerView recyclerView, PlayVoice playVoice, boolean voiceDisabled) {
        // Any touch on the list closes both panels. Returning false leaves the event to the list,
        // so scrolling still works.
        recyclerView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideAll();
                return false;
            }
        });
        // voiceDisabled hides the record button entirely, so no recording can start.
        mBtnRecord.setVisibility(voiceDisabled ? GONE : VISIBLE);
    }

    /**
     * Returns the view to its collapsed state: any recording is stopped unsent, both panels are
     * hidden and the field stays at one line.
     */
    public void initInputLayout() {
        inputRevert();
        hideAll();
        mEtContent.setMaxLines(1);
    }

    public void setEditHintText(String hint) {
        mEtContent.setHint(hint);
    }

    /**
     * Returns a copy, so callers can change the list without affecting the stored paths.
     */
    public List<String> getImgPaths() {
        return new ArrayList<>(mImgPaths);
    }

    /**
     * Appends each path and a 56 dp square thumbnail. A path starting with / is opened as a file
     * URI; anything else is parsed as a URI string. If reading fails, the path is still stored and
     * the thumbnail stays empty.
     */
    public void showPreviewImg(List<String> paths) {
        for (String path : paths) {
            mImgPaths.add(path);
            ImageView image = new ImageView(getContext());
            try (InputStream in = getContext().getContentResolver().openInputStream(path.startsWith("/") ? Uri.fromFile(new File(path)) : Uri.parse(path))) {
                image.setImageBitmap(BitmapFactory.decodeStream(in));
            } catch (IOException e) {
                e.printStackTrace();
            }
            int size = WidgetUtils.dp2px(getContext(), 56);
            mLlPreview.addView(image, new LayoutParams(size, size));
        }
        // The strip is shown only when at least one path is stored.
        showPreviewImg();
    }

    /**
     * Shows the strip when paths are stored and hides it when there are none, leaving the
     * thumbnails in place.
     */
    public void showPreviewImg() {
        mLlPreview.setVisibility(mImgPaths.isEmpty() ? GONE : VISIBLE);
    }

    /**
     * Hides the strip but keeps the paths and thumbnails, so showPreviewImg() can bring them back.
     */
    public void hidePreviewImg() {
        mLlPreview.setVisibility(GONE);
    }

    /**
     * Drops both the stored paths and their thumbnails; after this, getImgPaths returns an empty
     * list.
     */
    public void clearPreviewImg() {
        mImgPaths.clear();
        mLlPreview.removeAllViews();
        mLlPreview.setVisibility(GONE);
    }

    public void clearTextContent(String hint) {
        mEtContent.setText("");
        mEtContent.setHint(hint);
    }

    /**
     * Stops a recording in progress without sending it; does nothing when idle.
     */
    public void inputRevert() {
        if (mRecorder != null) {
            stopRecord(false);
        }
    }

    public void hideAll() {
        mLlOthers.setVisibility(GONE);
        mExpressionView.setVisibility(GONE);
    }

    /**
     * True while either bottom panel is open.
     */
    public boolean isExpandBottom() {
        return mLlOthers.getVisibility() == VISIBLE || mExpressionView.getVisibility() == VISIBLE;
    }

    public EditText getEditText() {
        return mEtContent;
    }

    public String getTextContent() {
        return mEtContent.getText().toString();
    }

    public void setFocus() {
        SmileyUtils.showKeyBoard(mActivity, mEtContent);
    }

    /**
     * Attachment panel with two buttons that launch an image picker and the camera through the
     * given activity. Results arrive in that activity with REQUEST_PICK_IMAGE or REQUEST_CAMERA.
     */
    public static class AttachView extends LinearLayout {

        private String mCameraPicturePath;

        public AttachView(final Activity activity) {
            super(activity);
            Button pick = new Button(activity);
            pick.setText(R.string.attach_image);
            pick.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK_IMAGE);
                }
            });
            addView(pick);
            Button camera = new Button(activity);
            camera.setText(R.string.attach_camera);
            camera.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each camera press stores a new timestamped cache path, replacing the
                    // previous one; getCameraPicturePath returns the latest.
                    mCameraPicturePath = new File(activity.getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg").getPath();
                    activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
                }
            });
            addView(camera);
        }

        public String getCameraPicturePath() {
            return mCameraPicturePath;
        }
    }
}
