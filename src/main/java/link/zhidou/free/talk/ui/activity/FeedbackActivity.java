/*
 * Collects a feedback message, optional phone and email, and up to six gallery images, then
 * submits them as one signed form request. The attachments list is the shared state: the grid
 * adapter renders it, picking an image fills the placeholder at pendingPosition and may append a
 * new placeholder, and deleting adds a placeholder back when the limit had been hit. Submitting
 * first fetches an upload token, then uploads each image not yet uploaded to Qiniu storage and
 * records its URL, then posts the form with device details and the attachment URLs. A loading
 * overlay covers the work, and a successful submit closes the screen a second later.
 */
package link.zhidou.free.talk.ui.activity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.core.SingleSource;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import okhttp3.ResponseBody;
import okhttp3.FormBody;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.cloud.DataManager;

import link.zhidou.app.base.BaseApp;
import link.zhidou.appdata.bean.UploadTokenResp;
import link.zhidou.free.talk.R;
import link.zhidou.free.talk.base.BaseActivity;
import link.zhidou.free.talk.base.MApp;
import link.zhidou.free.talk.databinding.ActivityFeedbackBinding;
import link.zhidou.secret.SecretProvider;
import link.zhidou.smatch.ScreenUtils;
import link.zhidou.zdlibrary.bitmap.BitmapUtil;
import link.zhidou.zdlibrary.deviceinfo.DeviceInfos;
import link.zhidou.zdlibrary.encryption.MD5;
import link.zhidou.zdlibrary.file.FileUtils;
import link.zhidou.zdlibrary.log.LogUtils;

import toast.ToastUtils;

public class FeedbackActivity extends BaseActivity<ActivityFeedbackBinding> implements View.OnClickListener {
    public static final String TAG = "FeedbackActivity";
    /**
     * Request code passed to startActivityForResult in pickImage and matched in onActivityResult
     * to recognise the gallery result.
     */
    public static final int REQUEST_PICK_IMAGE = 126;

    /**
     * Assigned in createContentView; every other method reaches views through it, so they rely on
     * that method having run first.
     */
    public ActivityFeedbackBinding feedbackBinding;

    public static void start(Context context) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        context.startActivity(intent);
    }

    @Override
    public View createContentView() {
        feedbackBinding = ActivityFeedbackBinding.inflate(getLayoutInflater());
        return feedbackBinding.getRoot();
    }

    @Override
    public void setupViews() {

    }

    @Override
    public void setupData() {

    }

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that created
     * the activity; here it only delays finishRunnable after a successful submit.
     */
    public Handler handler = new Handler();
    public AttachmentAdapter adapter;
    /**
     * Backing list for the grid: image attachments in order, followed by at most one placeholder
     * at the end, which is the tile that opens the gallery.
     */
    public List<Attachment> attachments = new ArrayList<>();
    /**
     * Posted one second after a successful submit; the isFinishing check skips the back navigation
     * if the screen is already closing by then.
     */
    public final Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            if (isFinishing()) {
                return;
            }
            onBackPressed();
        }
    };

    @Override
    public void bindViews() {
        feedbackBinding.vActionBar.setTitleRes(R.string.about_feedback);
        feedbackBinding.etFeedback.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Submit is enabled only for non-empty text; typing "hi" gives count 2, enables
                // the button and shows "2/200", and clearing the field disables it again.
                int count = editable.toString().length();
                if (count > 0) {
                    feedbackBinding.submit.setEnabled(true);
                } else {
                    feedbackBinding.submit.setEnabled(false);
                }
                feedbackBinding.tvCount.setText(String.format("%d/200", count));
            }
        });
        adapter = new AttachmentAdapter();
        // Seeds the grid with a single placeholder so an empty form still offers an add tile.
        attachments.add(Attachment.createPlaceholder());
        feedbackBinding.rvAttachment.setAdapter(adapter);
        feedbackBinding.rvAttachment.setLayoutManager(new GridLayoutManager(this, 3));
        feedbackBinding.submit.setOnClickListener(this);
        // The phone field is only shown for the zh-CN locale
        Locale locale = Locale.SIMPLIFIED_CHINESE;
        String language = locale.getLanguage();
        String country = locale.getCountry();
        if (language.equalsIgnoreCase(Locale.getDefault().getLanguage()) &&
                country.equalsIgnoreCase(Locale.getDefault().getCountry())) {
            feedbackBinding.phoneLabel.setVisibility(View.VISIBLE);
            feedbackBinding.etPhone.setVisibility(View.VISIBLE);
        } else {
            feedbackBinding.phoneLabel.setVisibility(View.GONE);
            feedbackBinding.etPhone.setVisibility(View.GONE);
        }
    }

    /**
     * Set when the sixth image fills the last slot and no placeholder is appended;
     * removeAttachment reads it to know it must add the placeholder back.
     */
    public boolean attachmentLimitReached = false;
    /**
     * Index of the placeholder whose gallery pick is in progress; -1 until pickImage sets it, and
     * onActivityResult ignores results while it is -1.
     */
    public int pendingPosition = -1;
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, so a cancelled pick leaves the placeholder untouched.
        if (REQUEST_PICK_IMAGE == requestCode && -1 == resultCode) {
            if (null != data && -1 != pendingPosition) {
                Uri imageUri = data.getData();
                Bitmap bitmap = BitmapUtil.fromGalleryUri(MApp.getInstance(), 2048, imageUri);
                if (null == bitmap) return;
                // The picked image is re-encoded as JPEG at quality 80 into the external cache
                // under a time-based name, so later steps read a local file path rather than the
                // content URI; if the file cannot be opened the pick is dropped without feedback.
                File file = new File(MApp.getInstance().getExternalCacheDir(),
                        System.currentTimeMillis() + ".jpeg");
                try {
                    FileOutputStream fos = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                    FileUtils.closeClosable(fos);
                } catch (FileNotFoundException e) {
                    return;
                }
                String path = file.getPath();
                // The placeholder at pendingPosition becomes a real attachment in place, so its
                // tile switches from the add icon to the image with a delete button.
                Attachment attachment = attachments.get(pendingPosition);
                if (null != attachment) {
                    attachment.setPath(path);
                    attachment.setPlaceholder(false);
                    adapter.notifyItemChanged(pendingPosition);

                    // At most 6 items; once full, no new placeholder is appended
                    if (attachments.size() < 6) {
                        attachments.add(Attachment.createPlaceholder());
                        // The new placeholder lands right after the filled slot, which is the end
                        // of the list because only the trailing item can be a placeholder.
                        adapter.notifyItemRangeInserted(pendingPosition + 1, 1);
                    } else {
                        attachmentLimitReached = true;
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Ignores clicks from any view other than the submit button.
        if (id != R.id.submit) return;
        submitFeedback();
    }

    public class AttachmentAdapter extends RecyclerView.Adapter<AttachmentHolder> {
        @Override
        public void onBindViewHolder(@NonNull AttachmentHolder holder, int position) {
            // Reads directly from the activity's attachments list, so every list change must be
            // followed by the matching notify call to keep positions in step.
            Attachment attachment = attachments.get(position);
            holder.bind(attachment);
        }

        @NonNull
        @Override
        public AttachmentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.attachment_item, null);
            return new AttachmentHolder(root);
        }

        @Override
        public int getItemCount() {
            return attachments.size();
        }
    }

    /**
     * A tile shows either the add icon for a placeholder or the image with a delete button; bind
     * switches between these two states.
     */
    public class AttachmentHolder extends RecyclerView.ViewHolder {
        public View addView;
        public View deleteView;
        public AppCompatImageView imageView;

        public AttachmentHolder(@NonNull View itemView) {
            super(itemView);
            addView = itemView.findViewById(R.id.iv_add);
            deleteView = itemView.findViewById(R.id.iv_delete);
            imageView = itemView.findViewById(R.id.iv_attachment);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition returns -1 (RecyclerView.NO_POSITION) while the item is
                    // being removed or before layout, so taps in that window are dropped.
                    int adapterPosition = getAdapterPosition();
                    if (-1 == adapterPosition) return;
                    // Every tile forwards taps here, but pickImage acts only on placeholders, so
                    // tapping an existing image does nothing.
                    pickImage(adapterPosition);
                }
            });

            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = getAdapterPosition();
                    if (-1 == adapterPosition) return;
                    removeAttachment(adapterPosition);
                }
            });
        }

        public void bind(Attachment attachment) {
            if (attachment.placeholder) {
                addView.setVisibility(View.VISIBLE);
                deleteView.setVisibility(View.GONE);
                // Holders are recycled, so the bitmap from a previous attachment is cleared when
                // the tile becomes an add tile.
                imageView.setImageBitmap(null);
            } else {
                String path = attachment.getPath();
                loadImage(imageView, path);
                addView.setVisibility(View.GONE);
                deleteView.setVisibility(View.VISIBLE);
            }
        }
    }

    public final void pickImage(int position) {
        Attachment attachment = attachments.get(position);
        // Only a placeholder opens the gallery.
        if (null == attachment || !attachment.isPlaceholder()) {
            return;
        }
        // Remembers which slot to fill, since the result arrives later in onActivityResult.
        pendingPosition = position;
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    public final void removeAttachment(int position) {
        Attachment attachment = attachments.get(position);
        // Placeholders are rejected so the add tile cannot be removed even if this is called for
        // one.
        if (null == attachment || attachment.isPlaceholder()) return;
        attachment.clear();
        // Attachment does not override equals, so remove(Object) drops the exact instance fetched
        // at position.
        attachments.remove(attachment);
        adapter.notifyItemRemoved(position);
        // A placeholder is re-added at the end only after a removal from the full state; deleting
        // one of six images leaves five images plus the add tile at index 5.
        if (attachmentLimitReached) {
            attachmentLimitReached = false;
            attachments.add(Attachment.createPlaceholder());
            adapter.notifyItemRangeInserted(attachments.size() - 1, 1);
        }
    }

    /**
     * Holds one grid slot: path is the local cached JPEG, url is set after a successful upload,
     * and placeholder marks the add tile.
     */
    public static final class Attachment {
        public static Attachment createPlaceholder() {
            return new Attachment();
        }

        public boolean placeholder = true;
        public String path;

        public String url;

        public void setPath(String path) {
            this.path = path;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getPath() {
            return path;
        }

        public String getUrl() {
            return url;
        }

        public void setPlaceholder(boolean placeholder) {
            this.placeholder = placeholder;
        }

        /**
         * Resets to the empty placeholder state; removeAttachment calls it just before dropping
         * the instance from the list.
         */
        public void clear() {
            this.path = "";
            this.url = "";
            this.placeholder = true;
        }

        public boolean isPlaceholder() {
            return placeholder;
        }
    }

    /**
     * Marks failures from the storage upload step so the error handler can show the image-specific
     * message instead of the generic submit failure.
     */
    public class UploadException extends RuntimeException {
        public UploadException(String message) {
            super(message);
        }
    }

    public final void showLoading() {
        feedbackBinding.llytLoading.setVisibility(View.VISIBLE);
    }

    public final void hideLoadingView() {
        feedbackBinding.llytLoading.setVisibility(View.GONE);
    }

    public final void loadImage(ImageView imageView, String path) {
        File file = new File(path);
        if (!file.exists()) return;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, this first decode only fills outWidth and outHeight without
        // allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Downsample to roughly a third of the screen width
        options.inSampleSize = Math.min(
                options.outWidth / ScreenUtils.getScreenWidth(BaseApp.getAppContext()) / 3,
                options.outHeight / ScreenUtils.getScreenWidth(BaseApp.getAppContext()) / 3);
        // Integer division example: a 12000x9000 image on a 1080-wide screen gives
        // min(12000/1080/3, 9000/1080/3) = min(3, 2) = 2; BitmapFactory treats values below 1 as
        // 1, so smaller images decode at full size.
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (null == bitmap) return;
        imageView.setImageBitmap(bitmap);
    }

    public final void submitFeedback() {
        // The overlay stays up until one of the two subscriber callbacks hides it.
        showLoading();
        addDisposable(
                DataManager.getInstance(this)
                        .getUploadToken()
                        .map(new Function<UploadTokenResp, Boolean>() {
                            @Override
                            public Boolean apply(UploadTokenResp token) throws Exception {
                                UploadManager uploadManager = new UploadManager();
                                for (Attachment attachment : attachments) {
                                    if (attachment.isPlaceholder()) continue;
                                    // Attachments that already have a URL were uploaded by an
                                    // earlier attempt, so a retry after a partial failure only
                                    // sends the remaining files.
                                    if (!TextUtils.isEmpty(attachment.getUrl())) continue;
                                    File file = new File(attachment.getPath());
                                    // A missing cache file is skipped and its url stays unset.
                                    if (!file.exists()) continue;
                                    // The storage key is the current time, an underscore and the
                                    // cached file name, for example <millis>_<cacheName>.jpeg.
                                    String filename = System.currentTimeMillis()
                                            + "_" + file.getName();
                                    ResponseInfo response = uploadManager.syncPut(file,
                                            filename,
                                            token.getToken(),
                                            UploadOptions.defaultOptions());
                                    if (!response.isOK()) {
                                        String message = "statusCode: " + response.statusCode + ", error: "
                                                + response.error + " when uploading " + filename;
                                        log(message);
                                        // Throwing inside map turns into onError, which aborts the
                                        // remaining uploads and the form post.
                                        throw new UploadException(message);
                                    }
                                    // The public URL is the token's domain followed directly by
                                    // the key, with no separator added here.
                                    attachment.setUrl(token.getDomain() + filename);
                                }
                                return true;
                            }
                        })
                        .flatMap(new Function<Boolean, SingleSource<ResponseBody>>() {
                            @Override
                            public SingleSource<ResponseBody> apply(Boolean aBoolean) throws Exception {
                                // Stays empty if the package lookup fails, so appVersion is sent
                                // as an empty string rather than aborting the submit.
                                String version = "";
                                try {
                                    PackageInfo packageInfo = MApp.getInstance().getPackageManager()
                                            .getPackageInfo(MApp.getInstance().getPackageName(), 0);
                                    version = packageInfo.versionName;
                                } catch (PackageManager.NameNotFoundException e) {
                                }
                                String release = Build.VERSION.RELEASE;
                                int sdkInt = Build.VERSION.SDK_INT;
                                String brand = android.os.Build.BRAND;
                                String model = android.os.Build.MODEL;
                                String incremental = Build.VERSION.INCREMENTAL;

                                String channel = DeviceInfos.getTranslatorChannel(FeedbackActivity.this);
                                FormBody.Builder builder = new FormBody.Builder();
                                builder.add("appVersion", version);
                                builder.add("release", release);
                                builder.add("sdkInt", String.valueOf(sdkInt));
                                builder.add("brand", brand);
                                builder.add("model", model);
                                builder.add("incremental", incremental);
                                builder.add("channel", channel);
                                builder.add("osType", "android");
                                builder.add("content", feedbackBinding.etFeedback.getText().toString());
                                // Phone is sent whether or not its field is visible for the
                                // current locale.
                                builder.add("phone", feedbackBinding.etPhone.getText().toString());
                                builder.add("email", feedbackBinding.etEmail.getText().toString());
                                // Each attachment adds another field named "attachments", so the
                                // server receives a repeated parameter in list order.
                                for (Attachment attachment : attachments) {
                                    if (attachment.isPlaceholder()) continue;
                                    builder.add("attachments", attachment.getUrl());
                                }
                                // Request signature: md5(appId + salt + appSecret)
                                String appId = SecretProvider.getAppId(BaseApp.getAppContext());
                                String appSecret = SecretProvider.getAppSecret(BaseApp.getAppContext());
                                // The current time as salt makes each sign different; only appId,
                                // salt and sign go into the form, not appSecret.
                                String salt = String.valueOf(System.currentTimeMillis());
                                String sign = MD5.md5(appId + salt + appSecret);
                                builder.add("appId", appId);
                                builder.add("salt", salt);
                                builder.add("sign", sign);
                                return DataManager.getInstance(FeedbackActivity.this).uploadFile(builder.build());
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object uploadResp) throws Exception {
                                ToastUtils.show(FeedbackActivity.this, R.string.submit_successfully);
                                hideLoadingView();
                                // Closes the screen one second later through finishRunnable.
                                handler.postDelayed(finishRunnable, 1000);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                hideLoadingView();
                                LogUtils.w(TAG, throwable);
                                // UploadException comes only from the storage step; errors from
                                // the token fetch or the form post show the generic failure
                                // message.
                                if (throwable instanceof UploadException) {
                                    ToastUtils.show(FeedbackActivity.this,
                                            R.string.upload_image_failed);
                                } else {
                                    ToastUtils.show(FeedbackActivity.this,
                                            R.string.submit_failure);
                                }
                            }
                        })
        );
    }
}
