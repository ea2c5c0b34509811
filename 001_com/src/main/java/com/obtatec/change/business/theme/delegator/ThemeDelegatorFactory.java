/*
 * Hands out one shared delegator per theme table, typed as BaseDataBaseDelegator so that callers
 * see only the base operations. The factory itself is a singleton created lazily through a nested
 * holder class. initContext must run with the Application context before any getter is called,
 * because every getter builds its delegator from mContext, which stays null until then. Each
 * getter checks its volatile field and assigns it inside a lock on the factory class. Some
 * delegators are fetched through their own getInstance, while others are built with new.
 */
package com.obtatec.change.business.theme.delegator;

import android.app.Application;
import android.content.Context;

import com.obtatec.change.business.base.BaseDataBaseDelegator;
import com.obtatec.change.business.theme.model.CategoryThemeRelInfo;
import com.obtatec.change.business.theme.model.LocalThemeItemInfo;
import com.obtatec.change.business.theme.model.OnLineThemeIdInfo;
import com.obtatec.change.business.theme.model.OnLineThemeItemInfo;
import com.obtatec.change.business.theme.model.SubAdInfo;
import com.obtatec.change.business.theme.model.SubThemeRelInfo;
import com.obtatec.change.business.theme.model.SuperscriptInfo;
import com.obtatec.change.business.theme.model.ThemeCategoryInfo;
import com.obtatec.change.business.theme.model.ThemeDownCountInfo;
import com.obtatec.change.business.theme.model.ThemeLikeCountInfo;
import com.obtatec.change.business.theme.model.ThemeSubItemInfo;
import com.obtatec.change.framework.util.LogUtil2;

public class ThemeDelegatorFactory {

	private String TAG = "ThemeDelegatorFactory";
	/**
	 * This field is set only by initContext, which accepts nothing but an Application, so no
	 * Activity context is ever handed to the delegators.
	 */
	private Context mContext ;//application 
	
	/**
	 * Each cached delegator field is volatile, so a value assigned under the lock is seen by the
	 * unlocked null check in other threads.
	 */
	private volatile ThemeMissInfoDelegator mSuperScriptDlg ; 
	private volatile ThemeIdDelegator mNewInfoDelegator ;
	private volatile ThemeDownCountDelegator mThemeDownCountDelegator ; 
	private volatile ThemeLikeCountDelegator mThemeLikeCountDelegator ;  
	
	private volatile ThemeLocalDataDelegator mThemeDomainDataDelegator ;
	private volatile SubItemDelegator mOnLineSubInfoDelegator;
	private volatile ThemeOnLineDetailDelegator mOnLineThemeDetailDelegator;
	private volatile ThemeSubRelDelegator mOnLineThemeSubRelDelegator;
	private volatile SubAdDelegator mSubAdDelegator; 
	private volatile ThemeCategoryDelegator mThemeCategoryDelegator ;
	private volatile CategoryThemeRelDelegator mCategoryThemeRelDlg ;
	
	/**
	 * The JVM loads this holder class, and so creates sInstance, only on the first getInstance
	 * call, and class initialisation runs exactly once.
	 */
	private static class ThemeDelegatorFactoryHolder {
		private static ThemeDelegatorFactory sInstance = new ThemeDelegatorFactory();
	}
	
	private ThemeDelegatorFactory() {
		super();
	}
	
	public static ThemeDelegatorFactory getInstance() {
		return ThemeDelegatorFactoryHolder.sInstance;
	}
	//在application中初始化
	public void initContext(Context context){
		// A context that is not an Application throws IllegalArgumentException before anything is
		// stored, so the context held from any earlier call stays in place.
		if (!(context instanceof Application)){
			throw new IllegalArgumentException("Context is not application!");
		}
		LogUtil2.logDebug(TAG, "initContext context=" + context);
		mContext = context ;
	}
	
	/**
	 * 获取主题商店子项详情
	 */
	public BaseDataBaseDelegator<ThemeSubItemInfo> getSubInfoDlgtor(){
		if(mOnLineSubInfoDelegator == null){
			// All getters lock on ThemeDelegatorFactory.class, so their assignment steps run one
			// at a time across the whole factory.
			synchronized(ThemeDelegatorFactory.class){
				// SubItemDelegator.getInstance returns its own static instance, so this field and
				// that singleton are the same object.
				mOnLineSubInfoDelegator = SubItemDelegator.getInstance(mContext);
			}
		}
		return mOnLineSubInfoDelegator;
	}
	
	/**
	 * 获取在线主题详情
	 */
	public BaseDataBaseDelegator<OnLineThemeItemInfo> getThemeDetailDlgtor(){
		if(mOnLineThemeDetailDelegator == null){
			synchronized(ThemeDelegatorFactory.class){
				mOnLineThemeDetailDelegator = ThemeOnLineDetailDelegator.getInstance(mContext);
			}
		}
		return mOnLineThemeDetailDelegator;
	}
	
	/**
	 * 获取在线主题和主题含有的子项的相关信息
	 */
	public BaseDataBaseDelegator<SubThemeRelInfo> getSubThemeRelDlgtor(){
		if(mOnLineThemeSubRelDelegator == null){
			synchronized(ThemeDelegatorFactory.class){
				mOnLineThemeSubRelDelegator = ThemeSubRelDelegator.getInstance(mContext);
			}
		}
		return mOnLineThemeSubRelDelegator;
	}
	
	/**
	 * 得到商店的类型
	 */
	public BaseDataBaseDelegator<ThemeCategoryInfo> getClassificationDlgtor(){
		if(mThemeCategoryDelegator == null){
			synchronized(ThemeDelegatorFactory.class){
				mThemeCategoryDelegator = ThemeCategoryDelegator.getInstance(mContext);
			}
		}
		return mThemeCategoryDelegator;
	}
	
	/**
	 * 已经应用到本地的主题的信息
	 */
	public BaseDataBaseDelegator<LocalThemeItemInfo> getThemeDomainDlgtor(){
		if(mThemeDomainDataDelegator == null){
			synchronized(ThemeDelegatorFactory.class){
				// As with the other getInstance-based getters, a delegator created here before
				// initContext would keep a null context, because that class never rebuilds its
				// instance.
				mThemeDomainDataDelegator =  ThemeLocalDataDelegator.getInstance(mContext);
			}
		}
		return mThemeDomainDataDelegator;
	}
	
	
	public BaseDataBaseDelegator<ThemeDownCountInfo> getDownCountDlgtor(){
		if(mThemeDownCountDelegator == null){
			synchronized(ThemeDelegatorFactory.class){
				mThemeDownCountDelegator =  ThemeDownCountDelegator.getInstance(mContext) ;
			}
		}
		return mThemeDownCountDelegator ;		
	}
	
	public BaseDataBaseDelegator<ThemeLikeCountInfo> getLikeCountDlgtor(){
		if(mThemeLikeCountDelegator == null){
			synchronized(ThemeDelegatorFactory.class){
				mThemeLikeCountDelegator =  ThemeLikeCountDelegator.getInstance(mContext) ;
			}
		}
		return mThemeLikeCountDelegator ;		
	}
	
	public BaseDataBaseDelegator<OnLineThemeIdInfo> getIdDlgtor(){
		if(mNewInfoDelegator == null){
			synchronized(ThemeDelegatorFactory.class){
				mNewInfoDelegator =  ThemeIdDelegator.getInstance(mContext);
			}
		}
		return mNewInfoDelegator ;		
	}
	
	public BaseDataBaseDelegator<SubAdInfo> getSubAdDlgtor(){
		if(mSubAdDelegator == null){
			synchronized(ThemeDelegatorFactory.class){
				// SubAdDelegator is built with new, so this field is the only place that keeps it
				// single within the factory.
				mSubAdDelegator =  new SubAdDelegator(mContext);
			}
		}
		return mSubAdDelegator ;		
	}
	
	public BaseDataBaseDelegator<CategoryThemeRelInfo> getCateThemeDlg(){
		if(mCategoryThemeRelDlg == null){
			synchronized(ThemeDelegatorFactory.class){
				// CategoryThemeRelDelegator has a public constructor, and only this cached field
				// keeps one shared instance for the factory's callers.
				mCategoryThemeRelDlg =  new CategoryThemeRelDelegator(mContext);
			}
		}
		return mCategoryThemeRelDlg ;		
	}
	
	public BaseDataBaseDelegator<SuperscriptInfo> getScriptDlg(){
		if(mSuperScriptDlg == null){
			synchronized(ThemeDelegatorFactory.class){
				// ThemeMissInfoDelegator is built with new rather than through a getInstance, so
				// its single instance is kept only by this field.
				mSuperScriptDlg =  new ThemeMissInfoDelegator(mContext);
			}
		}
		return mSuperScriptDlg ;		
	}
}
