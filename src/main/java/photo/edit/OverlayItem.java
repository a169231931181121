/*
 * Captures the placement of one overlay image as a value object: source URI, draw mode, view and
 * content sizes, center offset, zoom, rotation, axis scales, mirror flags, orientation, start and
 * end fractions, and effect index. An instance is built from a live ImageTransform that also
 * implements OverlayItemView, from a JSONObject, or from a Parcel. It travels between Android
 * components through writeToParcel and CREATOR. Every field except imageUri is final, so
 * setImageUri is the only change possible after construction.
 */
package photo.edit;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import app.ui.gl.ImageTransform;

public class OverlayItem implements Parcelable {

	/**
	 * Android calls createFromParcel on data produced by writeToParcel, so it hands off to the
	 * private constructor, which reads fields in that same order.
	 */
	public static final Parcelable.Creator<OverlayItem> CREATOR = new Parcelable.Creator<OverlayItem>() {
		@Override
		public OverlayItem createFromParcel(Parcel parcel) {
			return new OverlayItem(parcel);
		}

		@Override
		public OverlayItem[] newArray(int i) {
			return new OverlayItem[i];
		}
	};

	private final float angle;
	private final float baseScale;
	private final float centerX;
	private final float centerY;
	private final float displayHeight;
	private final float displayWidth;
	private final int drawMode;
	private final float heightRatio;
	private final float imageHeight;
	private final int imageSource;
	/**
	 * Not final because setImageUri may replace it; it is null when no URI was given, and it stays
	 * null through a parcel round trip.
	 */
	private Uri imageUri;
	private final float imageWidth;
	private final float widthRatio;
	private final float flipH;
	private final float flipV;
	private final int fragAngle;
	private final float startFraction;
	private final float endFraction;
	private final int effectIndex;

	/**
	 * Reads values in exactly the order writeToParcel writes them. A parcel carries no field
	 * names, so reordering, adding or removing a field on only one side shifts every later value
	 * into the wrong field.
	 */
	private OverlayItem(Parcel parcel) {
		String uri = parcel.readString();
		if (uri != null)
			this.imageUri = Uri.parse(uri);
		this.drawMode = parcel.readInt();
		this.imageSource = parcel.readInt();
		this.displayWidth = parcel.readFloat();
		this.displayHeight = parcel.readFloat();
		this.imageWidth = parcel.readFloat();
		this.imageHeight = parcel.readFloat();
		this.centerX = parcel.readFloat();
		this.centerY = parcel.readFloat();
		this.baseScale = parcel.readFloat();
		this.angle = parcel.readFloat();
		this.widthRatio = parcel.readFloat();
		this.heightRatio = parcel.readFloat();
		this.flipH = parcel.readFloat();
		this.flipV = parcel.readFloat();
		this.fragAngle = parcel.readInt();
		this.startFraction = parcel.readFloat();
		this.endFraction = parcel.readFloat();
		this.effectIndex = parcel.readInt();
	}

	/**
	 * Requires every key except imageUri; if one is missing, getInt or getDouble throws
	 * JSONException. The four size keys go through getInt, so a stored 1080.7 becomes 1080.0 in
	 * the float field. fragAngle goes through getDouble and an int cast, so 90.9 becomes 90. The
	 * fractions come from the short keys startF and endF.
	 */
	public OverlayItem(JSONObject jSONObject) throws JSONException {
		if (jSONObject.has("imageUri")) {
			this.imageUri = Uri.parse(jSONObject.getString("imageUri"));
		}
		this.drawMode = jSONObject.getInt("drawMode");
		this.imageSource = jSONObject.getInt("imageSource");
		this.displayWidth = jSONObject.getInt("displayWidth");
		this.displayHeight = jSONObject.getInt("displayHeight");
		this.imageWidth = jSONObject.getInt("imageWidth");
		this.imageHeight = jSONObject.getInt("imageHeight");
		this.centerX = (float) jSONObject.getDouble("centerX");
		this.centerY = (float) jSONObject.getDouble("centerY");
		this.baseScale = (float) jSONObject.getDouble("baseScale");
		this.angle = (float) jSONObject.getDouble("angle");
		this.widthRatio = (float) jSONObject.getDouble("widthRatio");
		this.heightRatio = (float) jSONObject.getDouble("heightRatio");
		this.flipH = (float) jSONObject.getDouble("flipH");
		this.flipV = (float) jSONObject.getDouble("flipV");
		this.fragAngle = (int) jSONObject.getDouble("fragAngle");
		this.startFraction = (float) jSONObject.getDouble("startF");
		this.endFraction = (float) jSONObject.getDouble("endF");
		this.effectIndex = jSONObject.getInt("effectIndex");
	}

	/**
	 * Copies the transform's current state once, so later changes to the transform do not reach
	 * this object. If the transform does not also implement OverlayItemView, the casts below throw
	 * ClassCastException and no instance is created.
	 */
	public OverlayItem(ImageTransform imageTransform) {
		this.imageWidth = imageTransform.getContentWidth();
		this.imageHeight = imageTransform.getContentHeight();
		this.drawMode = imageTransform.getScaleMode();
		this.imageSource = imageTransform.getPosition();
		this.displayWidth = imageTransform.getViewWidth();
		this.displayHeight = imageTransform
				.getViewHeight();
		this.imageUri = imageTransform.getUri();
		this.centerX = imageTransform.getOffsetX();
		this.centerY = imageTransform.getOffsetY();
		this.baseScale = imageTransform.getZoom();
		this.angle = imageTransform.getRotation();
		this.widthRatio = imageTransform.getScaleX();
		this.heightRatio = imageTransform.getScaleY();
		this.flipH = imageTransform.getMirrorX();
		this.flipV = imageTransform.getMirrorY();
		this.fragAngle = imageTransform.getOrientation();
		// the transform is expected to also implement OverlayItemView
		this.startFraction = ((OverlayItemView) imageTransform)
				.getStartFraction();
		this.endFraction = ((OverlayItemView) imageTransform)
				.getEndFraction();
		this.effectIndex = ((OverlayItemView) imageTransform)
				.getEffectIndex();
	}

	public float getImageWidth() {
		return imageWidth;
	}
	
	public float getStartFraction() {
		return startFraction;
	}
	
	public float getWidthRatio() {
		return widthRatio;
	}
	
	/**
	 * This is the only change the class allows after construction; a later writeToParcel emits the
	 * new URI.
	 */
	public void setImageUri(Uri newUri) {
		imageUri = newUri;
	}

	public float getAngle() {
		return angle;
	}

	public float getBaseScale() {
		return baseScale;
	}

	public float getCenterX() {
		return centerX;
	}

	public float getCenterY() {
		return centerY;
	}

	/**
	 * Returns 0 because the parcel carries only a string and numbers, with no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	public float getDisplayHeight() {
		return displayHeight;
	}

	public float getDisplayWidth() {
		return displayWidth;
	}

	public int getDrawMode() {
		return drawMode;
	}

	public int getEffectIndex() {
		return effectIndex;
	}

	public float getEndFraction() {
		return endFraction;
	}

	public float getFlipH() {
		return flipH;
	}

	public float getFlipV() {
		return flipV;
	}

	public int getFragAngle() {
		return fragAngle;
	}

	public float getHeightRatio() {
		return heightRatio;
	}

	public float getImageHeight() {
		return imageHeight;
	}

	public int getImageSource() {
		return imageSource;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		// A null URI is written as a null string, so the reader's null check leaves imageUri null
		// instead of parsing a value.
		if (imageUri != null) {
			parcel.writeString(imageUri.toString());
		} else {
			parcel.writeString(null);
		}
		parcel.writeInt(drawMode);
		parcel.writeInt(imageSource);
		parcel.writeFloat(displayWidth);
		parcel.writeFloat(displayHeight);
		parcel.writeFloat(imageWidth);
		parcel.writeFloat(imageHeight);
		parcel.writeFloat(centerX);
		parcel.writeFloat(centerY);
		parcel.writeFloat(baseScale);
		parcel.writeFloat(angle);
		parcel.writeFloat(widthRatio);
		parcel.writeFloat(heightRatio);
		parcel.writeFloat(flipH);
		parcel.writeFloat(flipV);
		parcel.writeInt(fragAngle);
		parcel.writeFloat(startFraction);
		parcel.writeFloat(endFraction);
		parcel.writeInt(effectIndex);
	}

	public Uri getImageUri() {
		return imageUri;
	}
	
}
