/*
 * Shows the GIFs of the current category as pages of tappable thumbnails in a ViewPager, with a
 * circle indicator under it. onCreateView builds the pager and its adapter, which reads the
 * category field mCategory for both the page count and each cell. Category or name changes call
 * notifyDataSetChanged, and every page is then rebuilt from mCategory. Each cell loads its
 * thumbnail from a source chosen by the category type, and a tap passes that cell's GifInfo to
 * onClickSend. The playback and stream callbacks do nothing here.
 */
package com.norromex.magic;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.viewpagerindicator.CirclePageIndicator;
import com.norromex.libview.RatioLinearLayout;
import com.norromex.magic.dal.GifCategory;
import com.norromex.magic.dal.GifInfo;
import com.norromex.magic.dal.TipsManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class EmotionFragmentFromWeixin extends EmotionFragmentBase{
	private ViewPager mViewPager = null;
	private ThumbPagerAdapter mAdapter = null;
	private CirclePageIndicator mIndicator;
	/**
	 * Each page holds two rows of four cells.
	 */
	private static final int GIF_PER_PAGE = 8;
	
	@Override
	public void onEmotionGroupSwitched(GifCategory cate) {
		mAdapter.notifyDataSetChanged();
		mViewPager.setCurrentItem(0);
		mIndicator.invalidate();
	}

	@Override
	public void onEmotionSwitched(InputStream data) {
	}

	@Override
	public void onEmotionsNameChanged() {
		if(mAdapter != null){
			mAdapter.notifyDataSetChanged();
			mIndicator.invalidate();
		}
	}

	@Override
	public void onEmotionSwitchedGifOrJpeg(InputStream data) {
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.emotionfragment_fromwx_layout, container, false);
		curFragment = this;
		
		mViewPager = (ViewPager) view.findViewById(R.id.viewPager);
	    mAdapter = new ThumbPagerAdapter(getActivity(),new DisplayImageOptions.Builder()
		.cacheInMemory()
		.cacheOnDisc()
		.build());
	    mViewPager.setAdapter(mAdapter);
	    mIndicator = (CirclePageIndicator) view.findViewById(R.id.indicator);
	    mIndicator.setViewPager(mViewPager);

		return view;
	}
	private class ThumbPagerAdapter extends PagerAdapter {
		private Context _context;
		DisplayImageOptions  mOptions = null;
		ImageLoader mLoader = ImageLoader.getInstance(); 
	
		ThumbPagerAdapter(Context context,DisplayImageOptions options) {
			_context = context;
			mOptions = options;
		}


		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public void finishUpdate(View arg0) {
		}

		@Override
		public int getCount() {
			// Rounds the page count up: 17 GIFs give 2 + 1 = 3 pages, 16 give exactly 2, and a
			// null or empty category gives 0.
			int gifs = mCategory != null ? mCategory.gifs.size() : 0;
			int nPages = gifs / GIF_PER_PAGE + (gifs % GIF_PER_PAGE == 0 ? 0 : 1);
			return nPages;
		}

		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;//notifyDataSetChanged 时重建所有页面
		}

		@Override
		public Object instantiateItem(View view, int position) {
			int gifs = mCategory.gifs.size();
			int nPages = gifs / GIF_PER_PAGE + (gifs % GIF_PER_PAGE == 0 ? 0 : 1);
			// Number of GIFs on the last page: 17 gives 1, 16 gives a full 8, and 0 gives 0.
			int nGifsCurrentPage = (gifs % GIF_PER_PAGE == 0) && (gifs !=0 ) ? GIF_PER_PAGE : (gifs % GIF_PER_PAGE);
			float density = getResources().getDisplayMetrics().density;
			int nRow = 1;
			int nGifsLeft = (position == nPages - 1) ? nGifsCurrentPage : GIF_PER_PAGE;//正常情况下 8个gif一页 最后一页可能不满8个
			if(nGifsLeft > 4) nRow++;//一页超过4个gif就要分两行显示

			List<ImageView> allImages = new ArrayList<ImageView>();
			LinearLayout root = new LinearLayout(_context);
			root.setOrientation(LinearLayout.VERTICAL);
			android.support.v4.view.ViewPager.LayoutParams paramsRoot = new android.support.v4.view.ViewPager.LayoutParams();
			((ViewPager) view).addView(root, paramsRoot);
			root.setGravity(Gravity.CENTER_HORIZONTAL);
			
			int nGif=0;
			// Both rows are always built, even when nRow is 1, so the weighted rows keep the same
			// height and a short page has cells the same size as a full page.
			for(int r=0;r<2;r++){
				LinearLayout row = new LinearLayout(_context);
				row.setOrientation(LinearLayout.HORIZONTAL);
				// A height of 0 with weight 1 makes the two rows split the page height equally.
				LinearLayout.LayoutParams paramsLinear = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 0);
				paramsLinear.weight = 1;
	      	    paramsLinear.topMargin = (int)(10*density);
				root.addView(row, paramsLinear);
				if(r < nRow){
					// Every built row gets four slots, and slots past the GIF count get a blank
					// View so real cells keep their width. For example, a last page with 6 GIFs
					// fills row 0 with four, leaves nGifsLeft at 2, then puts two GIFs and two
					// blanks in row 1.
					int nGifsInOneLine = Math.min(4, nGifsLeft);
					for (int n = 0; n < 4; n++) {
						View gridItem;
						if(n < nGifsInOneLine){
							// Absolute index into mCategory.gifs: the third GIF on page 2 is 2 * 8
							// + 2 = 18.
							int pos = (position * GIF_PER_PAGE) + (nGif++);
							gridItem = getView(pos);
						}else{
							gridItem = new View(_context);
						}
			
						 RatioLinearLayout container = new RatioLinearLayout(_context,100,110,false);
			             LinearLayout.LayoutParams paramsGridItem = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			             container.addView(gridItem, paramsGridItem);
			            
			             // A width of 1 with weight 1 makes the four cells split the row width
			             // equally, and the 16dp gap goes only between cells, never before the
			             // first.
			             LinearLayout.LayoutParams paramsContainer = new LinearLayout.LayoutParams(1, LayoutParams.MATCH_PARENT);
			             paramsContainer.weight = 1;
			             if(n!=0)paramsContainer.leftMargin = (int) (16 * density);
			             row.addView(container, paramsContainer);
					}
					nGifsLeft -= nGifsInOneLine;//这行gif已经放置完毕 准备放置下一行
				}
			}
			
			root.setTag(allImages);
			return root;

		}

		@Override
		public boolean isViewFromObject(View arg0,Object arg1) {
			return arg0.equals(arg1);
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public Parcelable saveState() {
			// Nothing is saved, so restoreState has nothing to restore.
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
		}

		/**
		 * Inflates a new cell on every call, with no recycling; position indexes mCategory.gifs
		 * directly. Category types not matched below get a cell with no thumbnail and no click
		 * handler.
		 */
		public View getView(int position) {
			View convertView = ((Activity) _context).getLayoutInflater().inflate( R.layout.emotiongrid_item_fromwx, null);

			ViewHolder holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.gridroot = (ViewGroup) convertView;
			holder.textContainer = (ViewGroup) convertView.findViewById(R.id.name_container);
			holder.btnDel = (ImageButton)convertView.findViewById(R.id.btnDel);
			convertView.setTag(holder);
			
			final GifInfo item = mCategory.gifs.get(position);
			
			holder.btnDel.setVisibility(View.INVISIBLE);
		
			if (mCategory.type == GifCategory.CategotyType.RECENT) {

				holder.textContainer.setVisibility(View.INVISIBLE);// 隐藏名字
				holder.image.setPadding(0, 0, 0, 2);
				
                
				if(mCategory.gifs.size() > position){
				 	AssetManager assets = getActivity().getAssets();
					String strPath = item.getHotGifPath();
					try {
						InputStream streamThumb;
						// A leading "/" means an absolute file path, and the thumbnail sits at the
						// same path with "Gifs" replaced by "Thumbs". Asset paths under "Sounds"
						// are opened as they are. Any other asset path has its first segment
						// swapped, so "Gifs/pkg/a.gif" becomes "Thumbs/pkg/a.gif".
						if (strPath.startsWith("/"))
							streamThumb = new FileInputStream(strPath.replace("Gifs", "Thumbs"));
						else {
							if(strPath.startsWith("Sounds"))
								streamThumb = assets.open(strPath);
							else{
								streamThumb = assets.open("Thumbs" + strPath.substring(strPath.indexOf('/')));
							}
						}
						Bitmap bm = BitmapFactory.decodeStream(streamThumb);
						streamThumb.close();
					
						// decodeStream gives null for undecodable data, and then the cell keeps
						// the layout's image but still gets its click handler.
						if (bm != null) 
							holder.image.setImageBitmap(bm);

						holder.gridroot.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View arg0) {
									onClickSend(item);
								}
							});
						} catch (IOException e) {
							// The package is the directory that directly holds the file, so
							// "/x/Gifs/pkg/a.gif" gives "pkg", which is then marked dead.
							int idx = strPath.lastIndexOf("/");
							int idxStart = strPath.lastIndexOf("/", idx - 1);
							String strPackage = strPath.substring(idxStart + 1, idx);
							TipsManager.getInstance().setPackageDead(strPackage);
						} catch (Exception e) {
							Log.i("error", e.toString());
					}
				}
			}else if (mCategory.type == GifCategory.CategotyType.DOWNLOADED) {

				holder.textContainer.setVisibility(View.INVISIBLE);// 隐藏名字
				holder.image.setPadding(0, 0, 0, 2);
				
				if(mCategory.gifs.size() > position){
					String strPath = item.getHotGifPath();
					try {
						InputStream streamThumb;
						// Downloaded GIFs are always read from the file system, never from assets.
						streamThumb = new FileInputStream(strPath.replace("Gifs", "Thumbs"));
						Bitmap bm = BitmapFactory.decodeStream(streamThumb);
						streamThumb.close();
					
						if (bm != null) 
							holder.image.setImageBitmap(bm);

						holder.gridroot.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View arg0) {
									onClickSend(item);
								}
							});
						} catch (IOException e) {
							int idx = strPath.lastIndexOf("/");
							int idxStart = strPath.lastIndexOf("/", idx - 1);
							String strPackage = strPath.substring(idxStart + 1, idx);
							TipsManager.getInstance().setPackageDead(strPackage);
						} catch (Exception e) {
							Log.i("error", e.toString());
					}
				}
			}
			
			else if (mCategory.type == GifCategory.CategotyType.PACKAGED) {

				holder.textContainer.setVisibility(View.INVISIBLE);// 隐藏名字
				holder.image.setPadding(0, 0, 0, 2);
				
                
				if(mCategory.gifs.size() > position){
				 	AssetManager assets = getActivity().getAssets();
					String strPath = item.getHotGifPath();
					try {
						InputStream streamThumb;
						
						streamThumb = assets.open(strPath.replace("Gifs", "Thumbs"));
						Bitmap bm = BitmapFactory.decodeStream(streamThumb);
						streamThumb.close();
					
						if (bm != null) 
							holder.image.setImageBitmap(bm);

						holder.gridroot.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View arg0) {
									onClickSend(item);
								}
							});
						} catch (Exception e) {
							Log.i("error", e.toString());
					}
				}
			}

			
			else if (mCategory.type == GifCategory.CategotyType.HOTGIF) { // 网络包加载
				holder.textContainer.setVisibility(View.INVISIBLE);// 隐藏名字
				holder.image.setPadding(0, 0, 0, 2);
				String gifUrl = mCategory.onlinePkgUrl + mCategory.gifs.get(position).fileName;// 得到gif地址
				String postfixString = gifUrl.substring(gifUrl.substring(0,gifUrl.lastIndexOf("/")).lastIndexOf("/")+1,gifUrl.length());//生成本地存储路径
			    final String pngPath = Const.PATH_LOCAL_HOTGIFS() + postfixString + ".png";//得到本地png路径
			    final File tmpFile = new File(pngPath);
                
                if(tmpFile.exists())//网络请求到的gif图对应的png本地已有，直接从本地加载。
                {
                    try {
						InputStream pngStream = new FileInputStream(pngPath);
						Bitmap tmpBitmap = BitmapFactory.decodeStream(pngStream);
						pngStream.close();
						holder.image.setImageBitmap(tmpBitmap);
					} catch (Exception e) {
						e.printStackTrace();
					}
                }
                else                //网络请求到的gif图对应的png本地没有，从网络加载完图片后，将图片保存到本地。
                {
                	// Clears whatever the layout shows until the download finishes.
                	holder.image.setImageBitmap(null);
                	// The preview comes from the GIF's URL with ".png" appended.
                	mLoader.displayImage(gifUrl+".png", holder.image,mOptions,new SimpleImageLoadingListener(){
              	      @Override
              	      public void onLoadingComplete(Bitmap loadedImage){
              	    	  try {
                			  // If saving fails the error is only printed, so the file stays
                			  // missing and the next build of this cell downloads it again.
                			  tmpFile.createNewFile();
                			  FileOutputStream out =  new FileOutputStream(tmpFile);
                			  // PNG is lossless, so the quality argument of 20 has no effect.
                			  loadedImage.compress(Bitmap.CompressFormat.PNG, 20 , out);
                		      out.flush();
                		      out.close();
						} catch (Exception e) {
							e.printStackTrace();
						}

                      }
                	});  
                }
			// For network GIFs the click handler is set whether or not the thumbnail loaded.
			holder.gridroot.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onClickSend(item);
				}
			 });	
			}
			
			return convertView;
		}

		/**
		 * Attached to each cell as its tag and filled once in getView.
		 */
		private class ViewHolder {
			public ImageView image;
			public ViewGroup textContainer;
			public ViewGroup gridroot;
			public ImageButton btnDel;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void startPlay() {
	}

	@Override
	public void stopPlay() {
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Always false, matching the empty startPlay and stopPlay.
	 */
	@Override
	public boolean isPlaying() {
		return false;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
