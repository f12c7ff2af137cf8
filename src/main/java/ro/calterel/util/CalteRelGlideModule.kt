package ro.calterel.util

import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule

/**
 * The app's Glide module; GeneratedAppGlideModuleImpl hands it to Glide, which then builds
 * GlideRequests for GlideApp.
 */
@GlideModule
class CalteRelGlideModule : AppGlideModule()
