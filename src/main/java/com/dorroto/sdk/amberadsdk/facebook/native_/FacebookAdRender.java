/*
 * Binds a FacebookNativeAd to the app layout described by an AmberViewBinder. createAdView
 * inflates the layout. renderAdView fills in the text and the call to action, gives the ad its
 * media or icon view, and starts impression tracking. prepare can wrap the app view inside the
 * binder's NativeAdLayout and gives the ad a fallback click view. The binder is shared state:
 * insertFacebookNativeAdView stores the layout it filled back into it. renderAdView sets the
 * call-to-action button before it registers the media view, so that button is in the ad's click
 * list.
 */
package com.dorroto.sdk.amberadsdk.facebook.native_;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorroto.sdk.amberadsdk.Constant;
import com.dorroto.sdk.amberadsdk.ad.listener.core.INativeAdListener;
import com.dorroto.sdk.amberadsdk.analytics.impression.AmberImpressionInterface;
import com.dorroto.sdk.amberadsdk.analytics.impression.AmberImpressionTracker;
import com.dorroto.sdk.amberadsdk.natived.base.AmberAdRender;
import com.dorroto.sdk.amberadsdk.natived.base.AmberNativeAdImpl;
import com.dorroto.sdk.amberadsdk.natived.helper.AmberNativeViewHolder;
import com.dorroto.sdk.amberadsdk.natived.helper.AmberViewBinder;
import com.dorroto.sdk.amberadsdk.utils.AmberAdLog;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;

import java.util.List;

class FacebookAdRender implements AmberAdRender {
    private static final String TAG = "FacebookAdRender：";

    private INativeAdListener listener;
    private AmberViewBinder mViewBinder;

    private AmberNativeViewHolder viewHolder = null;

    /**
     * Id given to the NativeAdLayout once the app view is inserted; removeFacebookNativeAdView
     * looks it up again.
     */
    private static final int ID_FACEBOOK_NATIVE_VIEW = 0x00003f4;

    FacebookAdRender(AmberViewBinder viewBinder, INativeAdListener listener) {
        this.mViewBinder = viewBinder;
        this.listener = listener;
    }

    @Override
    public void prepare(View adView, AmberNativeAdImpl ad) {
        // These overloads cast to FacebookNativeAd, so an ad of another class throws
        // ClassCastException.
        prepare(adView, (FacebookNativeAd) ad);
    }

    @Override
    public void prepare(View adView, List viewList, AmberNativeAdImpl ad) {
        prepare(adView, viewList, (FacebookNativeAd) ad);
    }

    @Override
    public AmberNativeViewHolder renderAdView(View adView, AmberNativeAdImpl ad) {
        return renderAdView(adView, (FacebookNativeAd) ad);
    }

    @Override
    public void setRecordImpression(View view, AmberNativeAdImpl nativeAd) {
        setRecordImpression(view, (FacebookNativeAd) nativeAd);
    }

    @Override
    public View createAdView(Context context, ViewGroup viewGroup) {
        // Without a binder there is no layout to inflate, so the caller gets null.
        if (mViewBinder == null) {
            return null;
        }
        AmberAdLog.v(TAG + "createAdView");
        if (viewGroup != null) {
            // Old views are removed without a layout request. Inflating with attachToRoot false
            // leaves the caller to add the new view.
            viewGroup.removeAllViewsInLayout();
        }
        View hierarchy = LayoutInflater.from(context).inflate(mViewBinder.layoutId, viewGroup, false);
        mViewBinder.updateLayout(hierarchy);
        return hierarchy;
    }

    public AmberNativeViewHolder renderAdView(View adView, FacebookNativeAd ad) {
        AmberNativeViewHolder viewHolder = AmberNativeViewHolder.fromViewBinder(adView, mViewBinder);
        // A layoutId of -1, or no root ad view in the holder, returns the holder unbound, with no
        // ad registered and no impression tracked.
        if (mViewBinder.layoutId == -1) {
            return viewHolder;
        }

        if (viewHolder.adView == null) {
            return viewHolder;
        }

        // An empty or null title hides its view, so an earlier ad's text does not stay on screen.
        // The description below works the same way.
        if (TextUtils.isEmpty(ad.getTitle())) {
            if (viewHolder.title != null) {
                viewHolder.title.setVisibility(View.GONE);
            }
        } else {
            if (viewHolder.title != null) {
                viewHolder.title.setVisibility(View.VISIBLE);
                viewHolder.title.setText(ad.getTitle());
            }
        }

        if (TextUtils.isEmpty(ad.getDescription())) {
            if (viewHolder.text != null) {
                viewHolder.text.setVisibility(View.GONE);
            }
        } else {
            if (viewHolder.text != null) {
                viewHolder.text.setVisibility(View.VISIBLE);
                viewHolder.text.setText(ad.getDescription());
            }
        }

        if (viewHolder.callToAction != null) {
            viewHolder.callToAction.setVisibility(View.VISIBLE);
            if (viewHolder.callToAction instanceof TextView) {
                ((TextView) viewHolder.callToAction).setText(ad.getCallToAction());
            }
            // This has to run before the media or icon call below, because the ad builds its click
            // list from this button.
            ad.setActionButton(viewHolder.callToAction);
        }

        // With no image slot, only the icon is bound. With a wrapper, a new MediaView fills it.
        // The MediaView casts throw if the bound view is another type.
        if (viewHolder.adImageView == null && viewHolder.adImageWrapper == null) {
            if (viewHolder.adIconView != null) {
                ad.setAdIconView((MediaView) viewHolder.adIconView);
            }
        } else {
            if (viewHolder.adImageWrapper != null) {
                viewHolder.adImageWrapper.removeAllViews();
                MediaView mediaView = new MediaView(adView.getContext());
                viewHolder.adImageWrapper.addView(mediaView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                ad.setMediaView(mediaView);
            } else {
                ad.setMediaView((MediaView) viewHolder.adImageView);
            }
        }

        // The holder's root view is tracked, not adView itself.
        setRecordImpression(viewHolder.adView, ad);
        return viewHolder;
    }


    /**
     * Reverses the wrapping: it finds the view with ID_FACEBOOK_NATIVE_VIEW, removes it, and puts
     * that view's first child back at the same index in the parent.
     */
    private void removeFacebookNativeAdView(View adView) {
        if (adView instanceof FrameLayout && adView.getId() == Constant.WRAPPER_VIEW_ID) {
            View childView = adView.findViewById(ID_FACEBOOK_NATIVE_VIEW);
            if (childView != null) {
                ViewGroup parent = (ViewGroup) adView;
                int childIndex = parent.indexOfChild(childView);
                parent.removeView(childView);
                //remove the child native view and re-add the original childView
                ViewGroup childParent = (ViewGroup) childView;
                View otherChild = childParent.getChildAt(0);
                if (otherChild != null) {
                    childParent.removeView(otherChild);
                    parent.addView(otherChild, childIndex);
                }
            }
        }
    }

    public void prepare(View adView, FacebookNativeAd ad) {
        prepare(adView, null, ad);
    }

    public void prepare(View adView, List viewList, FacebookNativeAd ad) {
        if (adView == null) {
            return;
        }

        if (mViewBinder.nativeAdLayout != null) {
            // The view is inserted only while the binder's NativeAdLayout has no parent and adView
            // is not a NativeAdLayout itself, so a layout that is already attached is never filled
            // twice.
            if (mViewBinder.nativeAdLayout.getParent() == null) {
                if (!(adView instanceof NativeAdLayout)) {
                    insertFacebookNativeAdView((NativeAdLayout) mViewBinder.nativeAdLayout, adView);
                }
            }
        }

        updateAdData(ad, adView);

        //remove the child view that we have insert into before
        if (adView instanceof NativeAdLayout) {
            removeFacebookNativeAdView(adView);
        }
    }

    @Override
    public void setViewBinder(AmberViewBinder binder) {
        mViewBinder = binder;
    }

    private void insertFacebookNativeAdView(NativeAdLayout adView, View otherActionView) {
        if (adView == null || otherActionView instanceof NativeAdLayout) {
            AmberAdLog.d(TAG + "please don't insert an invalid view");
            return;
        }

        //wrapping the other child view
        FrameLayout parent = new FrameLayout(otherActionView.getContext());
        parent.setId(Constant.WRAPPER_VIEW_ID);
        // The wrapper takes the app view's own layout params, or WRAP_CONTENT in both directions
        // if it has none. Inside it, the app view fills an extra FrameLayout. Adding the app view
        // here throws if it already has a parent.
        ViewGroup.LayoutParams originParams = otherActionView.getLayoutParams();
        if (originParams == null) {
            originParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        ViewGroup mockParent = new FrameLayout(otherActionView.getContext());
        mockParent.addView(otherActionView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        parent.addView(mockParent, originParams);
        //insert the other child view's wrapper view into FaceBook's NativeAdLayout
        adView.addView(parent, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        adView.setId(ID_FACEBOOK_NATIVE_VIEW);
        // Stores the filled layout on the binder. From then on its parent check in prepare decides
        // whether to insert again.
        mViewBinder.nativeAdLayout = adView;
    }


    private void updateAdData(FacebookNativeAd nativeAd, View adView) {
        if (adView == null || nativeAd == null) {
            return;
        }
        // If no call-to-action button was bound, the whole ad view becomes the click view.
        if (nativeAd.getActionButton() == null) {
            nativeAd.setActionButton(adView);
        }
    }

    public void setRecordImpression(View view, final FacebookNativeAd nativeAd) {
        // Every call creates a new tracker for the view. Because isImpressionRecorded always
        // returns false, the tracker itself decides how often onAdShow fires. The thresholds are
        // 50 percent of the view visible for 1000 ms.
        new AmberImpressionTracker(view.getContext()).addView(view, new AmberImpressionInterface() {
            @Override
            public boolean isImpressionRecorded() {
                return false;
            }

            @Override
            public void setImpressionRecorded() {
                listener.onAdShow(nativeAd);
            }

            @Override
            public void recordImpression(View view) {
            }

            @Override
            public int getImpressionMinPercentageViewed() {
                return 50;
            }

            @Override
            public int getImpressionMinTimeViewed() {
                return 1000;
            }
        });
    }
}
