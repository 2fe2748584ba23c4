/*
 * Serializable image record with an id, small and large image addresses and a separate bigImage
 * field, plus a toString for logging.
 */
package com.obdatix.customer.task.entity;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class PhotoBean implements Serializable {

	private static final long serialVersionUID = -6551245121251451L;
	/**
	 * The id and the two image strings start as 0 and empty strings, while bigImage starts null.
	 */
	public int userImageId = 0;

	public String imageMin = ""; // 小图

	public String imageMax = ""; // 大图

    public String bigImage;

	/**
	 * Example: a fresh instance prints PhotoBean{userImageId=0, imageMin='', imageMax='',
	 * bigImage='null'}, because StringBuilder appends a null String as the text null.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("PhotoBean");
		sb.append("{");
		sb.append("userImageId").append("=").append(userImageId);
		sb.append(", ").append("imageMin").append("='").append(imageMin)
				.append("'");
		sb.append(", ").append("imageMax").append("='").append(imageMax)
				.append("'");
		sb.append(", ").append("bigImage").append("='").append(bigImage)
				.append("'");
		sb.append("}");
		return sb.toString();
	}
}
