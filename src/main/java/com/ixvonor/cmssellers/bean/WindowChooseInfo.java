/*
 * Tracks up to three chosen gallery items, each a commodity id with a position number, and maps
 * each chosen id to a check drawable. addChooseItem numbers new picks 1 to 3 by list size,
 * addChooseItemfromNet takes a given position, and cancelChooseItem closes the gap in numbering
 * after a removal.
 */
package com.ixvonor.cmssellers.bean;

import com.ixvonor.cmssellers.R;

import java.util.ArrayList;

public class WindowChooseInfo {
    private ArrayList<GalleryInfo> mChooseItems = new ArrayList<GalleryInfo>();
    private int[] mDrawableResource = {R.drawable.ic_check_bg,R.drawable.ic_check_bg1,
            R.drawable.ic_check_bg2,R.drawable.ic_check_bg3};

    public WindowChooseInfo(){

    }

    public ArrayList<GalleryInfo> getChooseItem(){
        return mChooseItems;
    }

    public boolean addChooseItem(String id){
        boolean result = true;
        // A fourth pick returns false and adds nothing.
        switch (mChooseItems.size()) {
            case 0:
                mChooseItems.add(new GalleryInfo(id, 1));
                break;
            case 1:
                mChooseItems.add(new GalleryInfo(id, 2));
                break;
            case 2:
                mChooseItems.add(new GalleryInfo(id, 3));
                break;
            default:
                result = false;
                break;
        }
        return result;
    }

    public boolean addChooseItemfromNet(String id, int position){

        if (mChooseItems.size() < 3) {
            mChooseItems.add(new GalleryInfo(id, position));
            return true;
        }else{
            return false;
        }
    }

    public void cancelChooseItem(String id){
        int index = getIndex(id);
        if(index != -1){
            // Every item numbered above the removed one moves down by one, so positions 1, 2, 3
            // with 2 removed become 1, 2.
            int delPos = mChooseItems.get(index).galleryPosition;
            for(GalleryInfo info : mChooseItems){
                if(info.galleryPosition > delPos) {
                    info.galleryPosition--;
                }
            }
            mChooseItems.remove(index);
        }
    }

    public int getCurrentResourceId(String id){
        // Uses the list index, not galleryPosition: indexes 0 to 2 give drawables 1 to 3, and an
        // id not in the list gives index -1 and so drawable 0.
        return mDrawableResource[getIndex(id) + 1];
    }

    private int getIndex(String id){
        for(GalleryInfo info : mChooseItems){
            if(info.commodityId.equals(id)){
                return mChooseItems.indexOf(info);
            }
        }
        return -1;
    }

    public void init(){
        mChooseItems.clear();
    }

    public boolean hasCheck(String commodityId){
        for (GalleryInfo info: mChooseItems){
            if(info.commodityId.equals(commodityId)){
                return true;
            }
        }
        return false;
    }
}
