/*
 * Binds a list of CategoryInfo entries to rows that show each category's name and mark an enable
 * view as selected when the category is enabled. getView inflates a row or reuses one, attaches a
 * ViewHolder stored as the row's tag on first use, then copies the item's name and enabled flag
 * into it. initHolder reads the enable click listener only once, for each new row, so
 * setEnableOnClickListener has to be called before the list first creates rows.
 */
package com.cysanix.card.youtube.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysanix.card.youtube.R;
import com.cysanix.card.youtube.data.CategoryInfo;

import java.util.ArrayList;

public class CategorySettingAdapter extends ArrayAdapter<CategoryInfo> {
    
    private int mResourceId = -1;
    private Context mContext;
    /**
     * Kept by reference and returned as is by getItemList.
     */
    private ArrayList<CategoryInfo> mListCategoryInfo;
    
    private View.OnClickListener mEnableOnClickListener;
    
    public CategorySettingAdapter(Context context, int resourceId, ArrayList<CategoryInfo> item) {
        super(context, resourceId, item);
        
        mContext = context;
        mResourceId = resourceId;
        mListCategoryInfo = item;
    }
    
    @Override
    public int getCount() {
        // A null list counts as empty rather than throwing.
        return mListCategoryInfo == null ? 0 : mListCategoryInfo.size();
    }

    @Override
    public CategoryInfo getItem(int position) {
    	// Returns null for an index at or past the end instead of throwing. A negative index still
    	// reaches ArrayList.get, and getView calls getName on the result, so it relies on
    	// positions below getCount.
    	return position >= mListCategoryInfo.size() ? null : mListCategoryInfo.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }
    
    public ArrayList<CategoryInfo> getItemList(){
    	return mListCategoryInfo;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent, so the layout_ attributes on the row's root in XML are not
            // resolved against the list.
            convertView = inflater.inflate(mResourceId, null);
        }

        // A recycled row already carries its holder as its tag, so only the stored position is
        // refreshed below.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        
        if (holder == null) {
            holder =  initHolder(convertView, position);
        } else {
            holder.mId = position;
        }

        CategoryInfo categoryInfo = getItem(position);
        holder.mTviewCategoryItemTitle.setText(categoryInfo.getName());
        holder.mIviewCategoryItemEnable.setSelected(categoryInfo.isEnable());
        
        return convertView;
    }

    private ViewHolder initHolder(View viewRoot, int position) {
        ViewHolder holder = new ViewHolder(position);
        holder.mRootView = viewRoot;
        holder.mRootView.setTag(holder);
        
        holder.mTviewCategoryItemTitle = (TextView) viewRoot.findViewById(R.id.tviewCategoryItemTitle);
        holder.mIviewCategoryItemDrag = (ImageView) viewRoot.findViewById(R.id.iviewCategoryItemDrag);
        holder.mIviewCategoryItemEnable = (ImageView) viewRoot.findViewById(R.id.tbtnCategoryItemEnable);
        
        // The enable view gets the shared listener and the row position as a String tag, for
        // example "3" for the fourth row, which a listener can read back with getTag.
        holder.mIviewCategoryItemEnable.setOnClickListener(mEnableOnClickListener);
        holder.mIviewCategoryItemEnable.setTag(String.valueOf(position));
        
        return holder;
    }

    private class ViewHolder {
        private int mId = -1;
        private View mRootView;
        private TextView mTviewCategoryItemTitle;
        private ImageView mIviewCategoryItemDrag;
        private ImageView mIviewCategoryItemEnable;
        
        public ViewHolder(int id) {
            mId = id;
        }
        
        public int getId() {
            return mId;
        }
    }
    
    public void setEnableOnClickListener(View.OnClickListener enableOnClickListener) {
        mEnableOnClickListener = enableOnClickListener;
    }

}
