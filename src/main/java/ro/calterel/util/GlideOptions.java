package ro.calterel.util;

import com.bumptech.glide.request.RequestOptions;

/**
 * The options type GlideRequests applies; the app adds no options of its own.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
}
