package com.selrito.photoframe.application;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * The app's Glide module: Glide's annotation processor generates GlideApp in this package from it.
 */
@GlideModule
public final class PhotoFrameGlideModule extends AppGlideModule {
}
