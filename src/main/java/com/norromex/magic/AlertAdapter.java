/*
 * Turns an action sheet's inputs into an ordered row list and renders each row with a layout
 * chosen by its kind. The constructor copies the cells as plain or icon buttons. In text style
 * only, it also adds a title row at the front and exit and cancel rows at the end. getView then
 * inflates or reuses a row view for each kind, and isEnabled keeps the title row from being
 * clickable.
 */
package com.norromex.magic;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

class AlertAdapter extends BaseAdapter{
    private Context context;
    private boolean isTitle = false;
    /**
     * Never null after construction; it is empty when no cells are given.
     */
    private List<ItemType> items;
    
    public static final int TYPE_BUTTON = 0;
    public static final int TYPE_TITLE = 1;
    public static final int TYPE_EXIT = 2;
    public static final int TYPE_CANCEL = 3;
    public static final int TYPE_ICON_BUTTON = 4;
    
    /**
     * One row: its text, its drawable id (0 when it has none) and one of the TYPE_ constants.
     */
    class ItemType{
    	String item;
    	int iconId;
    	int type;
    }
    
    public AlertAdapter(final Context c, final String title, final MMAlert.ActionSheetStyle style, final MMAlert.ItemType[] cells, final String exit, final String cancel){
		if (cells != null && cells.length != 0){
		   items = new ArrayList<ItemType>();
		   for(int i=0; i<cells.length; i++){
			   final ItemType it = new ItemType();
			   it.item = cells[i].item;
			   // Only the icon style keeps each cell's icon; every other style yields plain
			   // buttons.
			   if(style == MMAlert.ActionSheetStyle.ACTIONSHEET_STYLE_ICON)
			   {
				   it.iconId = cells[i].iconId;
				   it.type = TYPE_ICON_BUTTON;
			   }
			   else
			   {
				   it.iconId = 0;
				   it.type = TYPE_BUTTON;
			   }
			   items.add(it);
		   }
		} else {
			items = new ArrayList<ItemType>();
		}
		context = c;
        
        // Title, exit and cancel are ignored unless the style is text. For example, three cells
        // with a title, exit and cancel give title, three buttons, exit, cancel, so getCount is 6.
        if(style == MMAlert.ActionSheetStyle.ACTIONSHEET_STYLE_TEXT)
        {
	        if (title != null && !title.equals("")){
				isTitle = true;
				final ItemType it = new ItemType();
				it.item = title;
				it.iconId = 0;
				it.type = TYPE_TITLE;
				// The title is added after the cells loop so it lands at index 0, which isEnabled
				// relies on.
				items.add(0, it);
			}
	        
	        if(exit != null && !exit.equals("")){
	        	final ItemType it = new ItemType();
				it.item = exit;
				it.iconId = 0;
				it.type = TYPE_EXIT;
				items.add(it);
			}
	        
	        if(cancel != null && !cancel.equals("")){
	        	final ItemType it = new ItemType();
				it.item = cancel;
				it.iconId = 0;
				it.type = TYPE_CANCEL;
				items.add(it);
			}
        }
        
        
	}
    
    static class ViewHolder {
		TextView text;
		ImageView image;
		int type;
	};

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(final int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(final int position) {
		return 0;
	}
	
    @Override
    public boolean isEnabled(final int position){
    	return (position ==0 && isTitle) ? false : super.isEnabled(position);
    }
    
	@Override
    public View getView( final int position, final View convertView, final ViewGroup parent){
        final ItemType it = (ItemType)getItem(position);
        
        View view = convertView;
        int type = it.type;
        ViewHolder holder;
        
        // A recycled view is reused only when its holder was built for the same row kind, since
        // each kind has its own layout.
        if (view == null || ((ViewHolder) view.getTag()).type != type) {
			holder = new ViewHolder();
			
			if(type == TYPE_CANCEL){
				view = View.inflate(context, R.layout.alert_dialog_menu_list_layout_cancel, null);
			} else if (type == TYPE_BUTTON) {
				view = View.inflate(context, R.layout.alert_dialog_menu_list_layout, null);
			} else if (type == TYPE_ICON_BUTTON) {
				view = View.inflate(context, R.layout.alert_dialog_icon_menu_item_layout, null);
			} else if (type == TYPE_TITLE){
				view = View.inflate(context, R.layout.alert_dialog_menu_list_layout_title, null);
			} else if(type == TYPE_EXIT) {
				view = View.inflate(context, R.layout.alert_dialog_menu_list_layout_special, null);
			}
			holder.text = (TextView) view.findViewById(R.id.popup_text);
			
			// image is looked up only for icon rows, so it is read only under the same check
			// below.
			if(type == TYPE_ICON_BUTTON)
				holder.image = (ImageView)view.findViewById(R.id.popup_icon);
			
			holder.type = type;
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
        
        if(type == TYPE_ICON_BUTTON){
        	holder.image.setBackgroundResource(it.iconId);
        }
        holder.text.setText(it.item);
        
        return view;
    }
}
