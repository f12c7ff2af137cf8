/*
 * Routes Glide's setup calls to a single CalteRelGlideModule made in the constructor: options,
 * component registration and the manifest parsing switch all pass straight through to it. No
 * module classes are excluded. Each call for the request manager factory returns a new
 * GeneratedRequestManagerFactory, so the managers Glide builds are GlideRequests.
 */
package com.bumptech.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import java.util.Collections;
import java.util.Set;

import ro.calterel.util.CalteRelGlideModule;

/**
 * Glide looks this class up by name and asks it for the app's module and its request managers.
 */
@SuppressWarnings("deprecation")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
  /**
   * Created once per instance; applyOptions, registerComponents and isManifestParsingEnabled all
   * consult this same object.
   */
  private final CalteRelGlideModule appGlideModule;

  GeneratedAppGlideModuleImpl() {
    appGlideModule = new CalteRelGlideModule();
  }

  @Override
  public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    appGlideModule.applyOptions(context, builder);
  }

  @Override
  public void registerComponents(@NonNull Context context, @NonNull Glide glide,
      @NonNull Registry registry) {
    appGlideModule.registerComponents(context, glide, registry);
  }

  @Override
  public boolean isManifestParsingEnabled() {
    return appGlideModule.isManifestParsingEnabled();
  }

  @Override
  @NonNull
  public Set<Class<?>> getExcludedModuleClasses() {
    return Collections.emptySet();
  }

  @Override
  @NonNull
  GeneratedRequestManagerFactory getRequestManagerFactory() {
    return new GeneratedRequestManagerFactory();
  }
}
