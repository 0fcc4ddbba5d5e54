/*
 * Shows search history keywords in a list whose last entry is drawn differently: it hides the
 * keyword text and both icons and shows its string in a separate delete-all label. Every other row
 * shows the keyword with a pound icon and a delete icon. Those icons get their click listeners
 * when the row is inflated, and their tags carry the row position. Item access and counting defer
 * to ArrayAdapter's own list.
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

import java.util.List;

public class SearchHistoryAdapter extends ArrayAdapter<String> {
    
    private LayoutInflater mInflater;
    
    private int mResource;

    private View.OnClickListener mKeywordAddOnClickListener;
    private View.OnClickListener mDeleteOnClickListener;

    /**
     * Replaced on every getView call with the holder of the row being bound.
     */
    private ViewHolder mViewHolder;

    public SearchHistoryAdapter(Context context, int resource, List<String> itemList) {
        super(context, resource, itemList);
        
        mInflater = LayoutInflater.from(context);
        mResource = resource;
    }
    
    @Override
    public String getItem(int position) {
        return super.getItem(position);
    }
    
    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }
    
    @Override
    public int getCount() {
        return super.getCount();
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null) {
            // Inflated with no parent, so the root's layout_ attributes are not resolved against
            // the list.
            convertView = mInflater.inflate(mResource, null);
            
            mViewHolder = new ViewHolder();
            mViewHolder.mTvKeyword = (TextView)convertView.findViewById(R.id.tv_keyword);
            mViewHolder.mTvDeleteAll = (TextView)convertView.findViewById(R.id.tv_delete_all);
            mViewHolder.mIvPound = (ImageView)convertView.findViewById(R.id.iv_pound);
            // Listeners are read only at inflation, so both setters must run before rows are
            // created; recycled rows keep the listener they were built with.
            mViewHolder.mIvPound.setOnClickListener(mKeywordAddOnClickListener);
            
            mViewHolder.mIvDelete = (ImageView)convertView.findViewById(R.id.iv_delete);
            mViewHolder.mIvDelete.setOnClickListener(mDeleteOnClickListener);
            
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder)convertView.getTag();
        }
        
        String keyword = this.getItem(position);
        // With five items, position 4 becomes the delete-all row; with a single item, that one row
        // is the delete-all row.
        if(position == this.getCount() - 1) {
            mViewHolder.mTvKeyword.setVisibility(View.GONE);
            mViewHolder.mTvDeleteAll.setVisibility(View.VISIBLE);
            mViewHolder.mTvDeleteAll.setText(keyword);
            mViewHolder.mIvPound.setVisibility(View.GONE);
            mViewHolder.mIvDelete.setVisibility(View.GONE);
        } else {
            mViewHolder.mTvDeleteAll.setVisibility(View.GONE);
            mViewHolder.mTvKeyword.setVisibility(View.VISIBLE);
            mViewHolder.mTvKeyword.setText(keyword);
            mViewHolder.mIvPound.setVisibility(View.VISIBLE);
            mViewHolder.mIvDelete.setVisibility(View.VISIBLE);
        }
        // Tags are reset on every bind, unlike listeners, so a recycled row reports its current
        // position as an Integer.
        mViewHolder.mIvPound.setTag(position);
        mViewHolder.mIvDelete.setTag(position);
        
        return convertView;
    }
    
    
    public void setKeywordAddOnClickListener(View.OnClickListener keywordAddOnClickListener) {
        mKeywordAddOnClickListener = keywordAddOnClickListener;
    }
    
    public void setDeleteOnClickListener(View.OnClickListener deleteOnClickListener) {
        mDeleteOnClickListener = deleteOnClickListener;
    }
    
    private class ViewHolder {
        TextView mTvKeyword, mTvDeleteAll;
        ImageView mIvPound, mIvDelete;
    }
    
    
}
