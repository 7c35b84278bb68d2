/*
 * Carries one download or resource-check request between Android components as a Parcel, with its
 * item details, retry count, last message, file path and two lists of ad names and links. The
 * Parcel constructor reads the fields in exactly the order that writeToParcel writes them.
 */
package com.norromex.download;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedList;

/**
 * Describes one action and parameters of the action
 * 
 */
public class ActionData implements Parcelable {

	public static final int ACTION_NONE = 0;
	public static final int ACTION_DOWNLOAD = 1;
	public static final int ACTION_CHECK_ONLINE_RES = 2;
	public static final int ACTION_CHECK_HOTGIFS = 3;
	public static final int ACTION_DOWNLOADING = 4;
	public static final int ACTION_DOWNLOAD_GIF = 5;
	public static final int ACTION_ONLINE_GIF = 6;
	public String mDownloadUrl; // url to download
	public String mItemName; // Default Item Name
	public String mItemNameZhCN; // SC Item Name
	public String mItemModifyDate; // item modify time
	public int mItemNum; // item number
	public int mItemPrice; // item price
	/**
	 * Holds one of the ACTION_ constants above, and starts as ACTION_NONE until a caller sets it.
	 */
	public int mAction = ACTION_NONE;
	public int mRetry = 0;
	public LinkedList<String> mAdNames = new LinkedList<String>();
	public LinkedList<String> mAdLinks = new LinkedList<String>();
	public String mLastMessage;
	public String mFilePath;

	@Override
	public int describeContents() {
		// None of the fields is a file descriptor, so no contents flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Parcels store values without field names, so this order must match the Parcel
		// constructor. Reordering either side would shift every later value into the wrong field.
		dest.writeString(mDownloadUrl);
		dest.writeString(mItemName);
		dest.writeString(mItemNameZhCN);
		dest.writeString(mItemModifyDate);
		dest.writeInt(mItemNum);
		dest.writeInt(mItemPrice);
		dest.writeInt(mAction);
		dest.writeInt(mRetry);
		dest.writeString(mLastMessage);
		dest.writeString(mFilePath);
		dest.writeStringList(mAdNames);
		dest.writeStringList(mAdLinks);
	}

	/**
	 * Lets Android rebuild ActionData objects from a parcel by calling the Parcel constructor.
	 */
	public static final Parcelable.Creator<ActionData> CREATOR = new Creator<ActionData>() {

		@Override
		public ActionData[] newArray(int size) {
			return new ActionData[size];
		}

		@Override
		public ActionData createFromParcel(Parcel source) {
			return new ActionData(source);
		}
	};

	public ActionData() {

	}

	public ActionData(Parcel src) {
		mDownloadUrl = src.readString();
		mItemName = src.readString();
		mItemNameZhCN = src.readString();
		mItemModifyDate = src.readString();
		mItemNum = src.readInt();
		mItemPrice = src.readInt();
		mAction = src.readInt();
		mRetry = src.readInt();
		mLastMessage = src.readString();
		mFilePath = src.readString();
		// The field initializer has already created the list. Clearing it means that after
		// readStringList the list holds only the entries read from the parcel.
		mAdNames.clear();
		src.readStringList(mAdNames);
		mAdLinks.clear();
		src.readStringList(mAdLinks);
	}
}
