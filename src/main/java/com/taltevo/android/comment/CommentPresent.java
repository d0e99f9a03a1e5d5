/*
 * Presenter for a comment list and its composer. It pages comments for one owner token from the
 * server into a list it owns, and it posts new comments after uploading their files. Sending runs
 * as a chain: send fills a queue of paths, sendNext uploads one file per round trip,
 * onRestComplete stores the result and calls sendNext again, and once the queue is empty the
 * comment itself is posted. Each request carries one of the REST ids, and the callbacks switch on
 * that id. Nothing loads until setOwnToken has supplied a token.
 */
package com.taltevo.android.comment;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Base64;
import android.widget.Toast;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.forum.widget.ForumInputView;
import com.taltevo.android.rest.comment.AddCommentRequest;
import com.taltevo.android.rest.comment.ListCommentRequest;
import com.taltevo.android.rest.upload.UploadRequest;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.comment.AddCommentCommand;
import com.taltevo.rest.comment.AddCommentRestResponse;
import com.taltevo.rest.comment.CommentDTO;
import com.taltevo.rest.comment.ContentType;
import com.taltevo.rest.comment.ListCommentCommand;
import com.taltevo.rest.comment.ListCommentRestResponse;
import com.taltevo.rest.upload.UploadCommand;
import com.taltevo.rest.upload.UploadRestResponse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CommentPresent implements ICommentPresent, RestCallback {

    /**
     * Number of comments asked for per page.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Request ids that route responses in the callbacks, so each one must stay distinct.
     */
    private static final int REST_LIST = 1;
    private static final int REST_ADD = 2;
    private static final int REST_UPLOAD = 3;

    private final Activity activity;
    private final ICommentView view;
    private final List<CommentDTO> list = new ArrayList<>();
    private String ownToken;
    /**
     * Server cursor for the next page. null means the next load starts from the top and replaces
     * the list.
     */
    private Long pageAnchor;
    private boolean loading;
    private long totalCount;
    /**
     * Set when a comment is tapped. It is sent as the parent of every following comment until
     * clearParentComment resets it.
     */
    private Long parentCommentId;

    /**
     * Type and text of the send in progress. A null text marks a media send, whose content is the
     * upload result.
     */
    private String sendType;
    private String sendContent;
    /**
     * Paths still to upload, taken from the front one at a time.
     */
    private final List<String> pendingUploads = new ArrayList<>();
    /**
     * Values the server returned for finished uploads, in upload order.
     */
    private final List<String> uploaded = new ArrayList<>();

    public CommentPresent(Activity activity, ICommentView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public List<CommentDTO> getList() {
        return list;
    }

    @Override
    public CommentRecycleViewHolder.OnItemClickListener getItemClickListener() {
        return new CommentRecycleViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(CommentDTO comment) {
                parentCommentId = comment.getId();
                // The reply prompt includes the nickname of the comment's author.
                view.focusReplyComment("回复 " + comment.getCreatorNickName() + ":");
            }
        };
    }

    @Override
    public CommentRecycleViewHolder.OnItemLongClickListener getItemLongClickListener() {
        return new CommentRecycleViewHolder.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(CommentDTO comment) {
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                // A long press copies the raw comment text to the clipboard and consumes the
                // event.
                clipboard.setPrimaryClip(ClipData.newPlainText("comment", comment.getContent()));
                Toast.makeText(activity, R.string.copied, Toast.LENGTH_SHORT).show();
                return true;
            }
        };
    }

    @Override
    public void loadCommentList() {
        // Does nothing while a page request is in flight or before an owner token is set, so
        // repeated scroll triggers cannot stack duplicate requests.
        if (loading || ownToken == null) {
            return;
        }
        loading = true;
        view.setLoading(true);
        ListCommentCommand cmd = new ListCommentCommand();
        cmd.setOwnerToken(ownToken);
        // A null anchor asks for the first page.
        cmd.setPageAnchor(pageAnchor);
        cmd.setPageSize(PAGE_SIZE);
        execute(new ListCommentRequest(activity, cmd), REST_LIST);
    }

    @Override
    public void clearPageAnchor() {
        pageAnchor = null;
    }

    @Override
    public void setOwnToken(String ownToken) {
        this.ownToken = ownToken;
    }

    @Override
    public void sendText(String text, List<String> imgPaths) {
        // Rejects the send only when the text is empty by Utils.isNullString and no images are
        // given. Images alone, or text alone, are sent.
        if (Utils.isNullString(text) && imgPaths.isEmpty()) {
            Toast.makeText(activity, R.string.comment_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        // Any images are uploaded first, and their results go with the text as attachments.
        send(ContentType.TEXT.getCode(), text, imgPaths);
    }

    @Override
    public void upload(String contentType, String path, int recordTime) {
        // Sent with null text, so the single upload result becomes the comment content.
        send(contentType, null, Collections.singletonList(path));
    }

    @Override
    public Long getParentCommentId() {
        return parentCommentId;
    }

    @Override
    public void clearParentComment() {
        parentCommentId = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed picker and camera results are ignored.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // A gallery pick is previewed by its content URI string, which sendNext later opens
        // through the content resolver.
        if (requestCode == ForumInputView.REQUEST_PICK_IMAGE && data != null && data.getData() != null) {
            view.showPreviewImg(Collections.singletonList(data.getData().toString()));
        } else if (requestCode == ForumInputView.REQUEST_CAMERA) {
            String path = view.getCameraPicturePath();
            // Some camera apps return only a small bitmap in the data extra. When one is present,
            // it is written as a quality-90 JPEG to the picture path the view supplied.
            Object thumbnail = data == null || data.getExtras() == null ? null : data.getExtras().get("data");
            if (thumbnail instanceof Bitmap) {
                try (FileOutputStream out = new FileOutputStream(path)) {
                    ((Bitmap) thumbnail).compress(Bitmap.CompressFormat.JPEG, 90, out);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Previews only when a file now exists there, whether the camera wrote the full
            // picture itself or the bitmap was saved above.
            if (new File(path).exists()) {
                view.showPreviewImg(Collections.singletonList(path));
            }
        }
    }

    /**
     * Resets the per-send state and starts the chain. With an empty path list, sendNext goes
     * straight to posting the comment.
     */
    private void send(String type, String content, List<String> paths) {
        sendType = type;
        sendContent = content;
        pendingUploads.clear();
        pendingUploads.addAll(paths);
        uploaded.clear();
        // The progress message stays up until the comment is posted, an error arrives, or a file
        // cannot be read.
        view.showProgressMsg(activity.getString(R.string.sending));
        sendNext();
    }

    private void sendNext() {
        if (!pendingUploads.isEmpty()) {
            // Uploads exactly one file per call. The next upload starts only from onRestComplete,
            // so uploads run strictly one after another.
            String path = pendingUploads.remove(0);
            UploadCommand cmd = new UploadCommand();
            cmd.setFileName(new File(path).getName());
            try (InputStream in = activity.getContentResolver().openInputStream(path.startsWith("/") ? Uri.fromFile(new File(path)) : Uri.parse(path))) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                // Copies the whole file into memory, 8192 bytes at a time, until read no longer
                // returns a positive count.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
                // Sent as one Base64 string without line breaks, which is about four thirds the
                // file size; a 3 MB image becomes about 4 MB of text.
                cmd.setData(Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
            } catch (IOException e) {
                // A file that cannot be read ends the send here, so no comment is posted.
                view.dismissProgress();
                return;
            }
            execute(new UploadRequest(activity, cmd), REST_UPLOAD);
            return;
        }
        // All uploads are done, so the comment itself is built, with the reply parent if one is
        // set.
        AddCommentCommand cmd = new AddCommentCommand();
        cmd.setOwnerToken(ownToken);
        cmd.setParentCommentId(parentCommentId);
        cmd.setContentType(sendType);
        // A null text means a media send, where the first upload result is the content. Otherwise
        // the upload results travel as attachments, copied so that later sends cannot change the
        // list.
        if (sendContent == null) {
            cmd.setContent(uploaded.get(0));
        } else {
            cmd.setContent(sendContent);
            cmd.setAttachments(new ArrayList<>(uploaded));
        }
        execute(new AddCommentRequest(activity, cmd), REST_ADD);
    }

    private void execute(RestRequestBase request, int id) {
        request.setId(id);
        request.setRestCallback(this);
        // The queued object is what call() returns, sent through the app-wide Volley queue.
        TaltevoApp.getRequestQueue().add(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case REST_LIST:
                ListCommentRestResponse.Page page = ((ListCommentRestResponse) response).getResponse();
                // The first page replaces the list, and later pages append to it.
                if (pageAnchor == null) {
                    list.clear();
                }
                list.addAll(page.getList());
                // A null next anchor from the server means no more pages. It also makes the
                // following load start again from the first page.
                pageAnchor = page.getNextPageAnchor();
                totalCount = page.getTotalCount();
                view.setHasMore(pageAnchor != null);
                view.updateCommentCount(totalCount);
                view.notifyDataSetChanged();
                break;
            case REST_UPLOAD:
                // Stores the value the server returned for this file and continues the chain.
                uploaded.add(((UploadRestResponse) response).getResponse());
                sendNext();
                break;
            case REST_ADD:
                view.dismissProgress();
                // The new comment is added to the list locally only when pageAnchor is null, that
                // is when no further page is waiting. Otherwise only the count changes.
                if (pageAnchor == null) {
                    list.add(((AddCommentRestResponse) response).getResponse());
                }
                // The count is raised locally rather than fetched again; for example, 12 becomes
                // 13.
                view.updateCommentCount(++totalCount);
                view.notifyDataSetChanged();
                view.inputReset();
                break;
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorMessage) {
        // Any error hides the send progress. The list request's loading flag is cleared
        // separately, in onRestStateChanged.
        view.dismissProgress();
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // Every state report for the list request clears the loading flag and the footer spinner,
        // so the next scroll can page again.
        if (request.getId() == REST_LIST) {
            loading = false;
            view.setLoading(false);
        } else if (state == RestRequestBase.RestState.QUIT) {
            view.dismissProgress();
            Toast.makeText(activity, R.string.network_error, Toast.LENGTH_SHORT).show();
        }
    }
}
