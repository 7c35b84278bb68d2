/*
 * Downloads a JSON document to a temporary file and passes its integer "state" to TipsManager.
 * Only after that does it copy the temporary file over the data JSON path, so the data file is
 * replaced only when the download succeeds and the state parses.
 */
package com.norromex.download;

import com.norromex.magic.Const;
import com.norromex.magic.FileHelper;
import com.norromex.magic.dal.TipsManager;

import java.io.File;

import org.json.JSONObject;
import org.json.JSONTokener;

public class DownloadManager {

	public static void downloadOnline(String strDownUrl) {
		String strJsonFile = Const.PATH_DATA_JSON;
		String strJsonTmp = Const.PATH_LOCAL_ONLINE() + "data.tmp";
		boolean bDown = FileHelper.download(strDownUrl, strJsonTmp);
		if (bDown) {
			try {
				String jsonString = FileHelper.readFileAsString(strJsonTmp);
				JSONTokener jsonParser = new JSONTokener(jsonString);
				// The cast assumes the top-level value is an object. Any other value throws, and
				// the copy is skipped.
				JSONObject jsonObject = (JSONObject)jsonParser.nextValue();
				int nState = jsonObject.getInt("state");
				TipsManager.getInstance().setOnlineState(nState);
				// save temp data to json file
				FileHelper.copyFile(new File(strJsonTmp), new File(strJsonFile));
			} catch (Exception e) {

			}

		}

	}

}
