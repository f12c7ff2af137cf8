package ro.calterel.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

/**
 * Narrows the return types of RequestManager to GlideRequest and GlideRequests, so callers can
 * chain GlideRequest options without casting each result.
 */
public class GlideRequests extends RequestManager {
  public GlideRequests(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
      @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
    super(glide, lifecycle, treeNode, context);
  }

  @Override
  @CheckResult
  @NonNull
  public <ResourceType> GlideRequest<ResourceType> as(
      @NonNull Class<ResourceType> resourceClass) {
    // The casts in the methods below assume the superclass builds its typed requests through this
    // method. If it does not, they fail with ClassCastException.
    return new GlideRequest<>(glide, this, resourceClass, context);
  }

  @Override
  @NonNull
  public GlideRequests applyDefaultRequestOptions(@NonNull RequestOptions requestOptions) {
    // The cast assumes the superclass returns this manager itself.
    return (GlideRequests) super.applyDefaultRequestOptions(requestOptions);
  }

  @Override
  @NonNull
  public GlideRequests setDefaultRequestOptions(
      @NonNull RequestOptions requestOptions) {
    // Same cast rule as applyDefaultRequestOptions: the superclass must hand back this manager.
    return (GlideRequests) super.setDefaultRequestOptions(requestOptions);
  }

  /**
   * @return A {@link GlideRequest} with the default request options and an asynchronously loadable
   * Bitmap representation of the image.
   * @see RequestManager#asBitmap()
   */
  @Override
  @NonNull @CheckResult
  public GlideRequest<Bitmap> asBitmap() {
    // This cast holds only because as() above always creates a GlideRequest.
    return (GlideRequest<Bitmap>) super.asBitmap();
  }

  /**
   * @return A {@link GlideRequest} with the default request options and an asynchronously loadable
   * GIF representation of the image.
   * @see RequestManager#asGif()
   */
  @Override
  @NonNull @CheckResult
  public GlideRequest<GifDrawable> asGif() {
    return (GlideRequest<GifDrawable>) super.asGif();
  }

  /**
   * @return A {@link GlideRequest} with the default request options and an asynchronously loadable
   * representation of this image.
   * @see RequestManager#asDrawable()
   */
  @Override
  @NonNull @CheckResult
  public GlideRequest<Drawable> asDrawable() {
    return (GlideRequest<Drawable>) super.asDrawable();
  }

  /**
   * @param bitmap A {@link Bitmap} object to load as a {@link Drawable}.
   * @return A {@link GlideRequest} with the default request options and the given Bitmap set to
   * load.
   * @see RequestManager#load(Bitmap)
   */
  @Override
  @NonNull @CheckResult
  public GlideRequest<Drawable> load(@Nullable Bitmap bitmap) {
    return (GlideRequest<Drawable>) super.load(bitmap);
  }

  /**
   * @param drawable A {@link Drawable} object to load.
   * @return A {@link GlideRequest} with the default request options and the given Drawable set to
   * load.
   * @see RequestManager#load(Drawable)
   */
  @Override
  @NonNull @CheckResult
  public GlideRequest<Drawable> load(@Nullable Drawable drawable) {
    return (GlideRequest<Drawable>) super.load(drawable);
  }

  /**
   * @param str The model representing the image (defaults to a String url representing the image).
   * @return A {@link GlideRequest} with the default request options and the given String model set
   *     to load.
   * @see RequestManager#load(String)
   */
  @Override
  @NonNull @CheckResult
  public GlideRequest<Drawable> load(@Nullable String str) {
    return (GlideRequest<Drawable>) super.load(str);
  }

  /**
   * @param uri The model {@link Uri} representing the image.
   * @return A {@link GlideRequest} with the default request options and the given Uri set to load.
   * @see RequestManager#load(Uri)
   */
  @Override
  @NonNull @CheckResult
  public GlideRequest<Drawable> load(@Nullable Uri uri) {
    return (GlideRequest<Drawable>) super.load(uri);
  }

  /**
   * @param file The model {@link File} representing the image.
   * @return A {@link GlideRequest} with the default request options and the given File set to load.
   * @see RequestManager#load(File)
   */
  @Override
  @NonNull @CheckResult
  public GlideRequest<Drawable> load(@Nullable File file) {
    return (GlideRequest<Drawable>) super.load(file);
  }

  /**
   * @param resourceId The model as an id of a resource in the application's package.
   * @return A {@link GlideRequest} loading the given resource.
   * @see RequestManager#load(Integer)
   */
  @Override
  @NonNull @CheckResult
  public GlideRequest<Drawable> load(@DrawableRes @RawRes @Nullable Integer resourceId) {
    return (GlideRequest<Drawable>) super.load(resourceId);
  }

  /**
   * @deprecated Mirrors the deprecated {@link RequestManager#load(URL)}.
   * @param url The model {@link URL} representing the image.
   */
  @Override
  @Deprecated
  @CheckResult
  public GlideRequest<Drawable> load(@Nullable URL url) {
    return (GlideRequest<Drawable>) super.load(url);
  }

  /**
   * @param bytes The model as a {@link byte[]}.
   * @return A {@link GlideRequest} loading the given {@link byte[]}.
   * @see RequestManager#load(byte[])
   */
  @Override
  @NonNull @CheckResult
  public GlideRequest<Drawable> load(@Nullable byte[] bytes) {
    return (GlideRequest<Drawable>) super.load(bytes);
  }

  /**
   * @param model The model representing the image.
   * @return a {@link GlideRequest} with the default request options and the given model set to
   * load.
   * @see RequestManager#load(Object)
   */
  @Override
  @NonNull @CheckResult
  public GlideRequest<Drawable> load(@Nullable Object model) {
    return (GlideRequest<Drawable>) super.load(model);
  }

  /**
   * @return A {@link GlideRequest} for {@link File} which can be used to download an image into the
   * disk cache.
   */
  @Override
  @NonNull @CheckResult
  public GlideRequest<File> downloadOnly() {
    // The File result depends on the same as() override as the other typed requests.
    return (GlideRequest<File>) super.downloadOnly();
  }

  /**
   * Returns a {@link GlideRequest} for {@link File} for an image which can be used to download an
   * image into the disk cache.
   *
   * @param model The model representing the data to download (File, String, Uri, etc).
   * @see #downloadOnly()
   */
  @Override
  @NonNull @CheckResult
  public GlideRequest<File> download(@Nullable Object model) {
    return (GlideRequest<File>) super.download(model);
  }

  /**
   * @return A {@link GlideRequest} for {@link File} which can be used to put a {@link File} value
   * loaded from cache or downloaded from an external resource into the disk cache.
   */
  @Override
  @NonNull @CheckResult
  public GlideRequest<File> asFile() {
    return (GlideRequest<File>) super.asFile();
  }

  /**
   * Stored options are always GlideOptions, so options read back from this manager keep the
   * GlideOptions type.
   */
  @Override
  protected void setRequestOptions(@NonNull RequestOptions toSet) {
    // Options that are already GlideOptions pass through unchanged.
    if (toSet instanceof GlideOptions) {
      super.setRequestOptions(toSet);
    } else {
      // Plain RequestOptions are applied on top of a new default GlideOptions, so every value set
      // in toSet is carried over.
      super.setRequestOptions(new GlideOptions().apply(toSet));
    }
  }
}
