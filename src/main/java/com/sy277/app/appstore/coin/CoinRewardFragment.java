/*
 * Shows a reward screen where a three-button radio group swaps a single RecyclerView between three
 * adapters. onLazyInitView styles each tab, builds one list of twelve empty strings and gives it
 * to all three adapters, then opens on the power adapter. After that, each checked change only
 * swaps which adapter is attached. All view lookups go through findCachedView. Its map is emptied
 * in onDestroyView, so a recreated view hierarchy is looked up afresh.
 */
package com.sy277.app.appstore.coin;

import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;
import com.sy277.app.R;
import com.sy277.app.base.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class CoinRewardFragment extends BaseFragment<CoinViewModel> {
   /**
    * Maps view ids to views found under getView(). The map is created on the first lookup.
    */
   private HashMap<Integer, View> viewCache;

   @Override
   protected boolean isLazyLoad() {
      return false;
   }

   @Override
   public int getContentLayoutId() {
      return R.id.ll_content_layout;
   }

   @Override
   public int getLayoutId() {
      return R.layout.fragment_coin_reward;
   }

   @Override
   public Object getStateEventKey() {
      return this.getNullPresenter();
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // This clears the map after the base teardown. Without it, findCachedView would return views
      // from the destroyed hierarchy after the view is recreated.
      this.clearViewCache();
   }

   /**
    * Always returns null, and getStateEventKey hands that null on as its key.
    */
   public Void getNullPresenter() {
      return null;
   }

   @Override
   public void onLazyInitView(Bundle savedInstanceState) {
      super.onLazyInitView(savedInstanceState);
      // A tab id missing from the layout makes the check throw here rather than fail later inside
      // styleTab.
      RadioButton tab = (RadioButton)this.findCachedView(R.id.rbPower);
      Intrinsics.checkExpressionValueIsNotNull(tab, "rbPower");
      this.styleTab(tab);
      tab = (RadioButton)this.findCachedView(R.id.rbLevel);
      Intrinsics.checkExpressionValueIsNotNull(tab, "rbLevel");
      this.styleTab(tab);
      tab = (RadioButton)this.findCachedView(R.id.rbTask);
      Intrinsics.checkExpressionValueIsNotNull(tab, "rbTask");
      this.styleTab(tab);
      // Each empty string stands for one row, so every tab shows twelve rows. The same list
      // instance goes to all three adapters.
      List<String> temp = new ArrayList();

      for(int i = 0; i < 12; ++i) {
         temp.add("");
      }

      PowerAdapter powerAdapter = new PowerAdapter(R.layout.item_coin_power, temp);
      LevelAdapter levelAdapter = new LevelAdapter(R.layout.item_coin_level, temp);
      TaskAdapter taskAdapter = new TaskAdapter(R.layout.item_coin_task, temp);
      RecyclerView recyclerView = (RecyclerView)this.findCachedView(R.id.rlv);
      Intrinsics.checkExpressionValueIsNotNull(recyclerView, "rlv");
      // LinearLayoutManager defaults to vertical, so rows stack top to bottom.
      recyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
      recyclerView = (RecyclerView)this.findCachedView(R.id.rlv);
      Intrinsics.checkExpressionValueIsNotNull(recyclerView, "rlv");
      recyclerView.setAdapter((RecyclerView.Adapter)powerAdapter);
      RadioGroup radioGroup = (RadioGroup)this.findCachedView(R.id.rg);
      // The listener captures the three adapters built above. Switching tabs reattaches those same
      // objects rather than building new ones.
      radioGroup.setOnCheckedChangeListener((RadioGroup.OnCheckedChangeListener)(new RadioGroup.OnCheckedChangeListener() {
         @Override
         public final void onCheckedChanged(RadioGroup group, int checkedId) {
            RecyclerView list;
            // The case labels are the ids of the group's buttons. An id not
            // listed keeps the current adapter.
            switch(checkedId) {
            case R.id.rbLevel:
               list = (RecyclerView)CoinRewardFragment.this.findCachedView(R.id.rlv);
               Intrinsics.checkExpressionValueIsNotNull(list, "rlv");
               list.setAdapter((RecyclerView.Adapter)levelAdapter);
               break;
            case R.id.rbPower:
               list = (RecyclerView)CoinRewardFragment.this.findCachedView(R.id.rlv);
               Intrinsics.checkExpressionValueIsNotNull(list, "rlv");
               list.setAdapter((RecyclerView.Adapter)powerAdapter);
               break;
            case R.id.rbTask:
               list = (RecyclerView)CoinRewardFragment.this.findCachedView(R.id.rlv);
               Intrinsics.checkExpressionValueIsNotNull(list, "rlv");
               list.setAdapter((RecyclerView.Adapter)taskAdapter);
            }

         }
      }));
      this.showSuccess();
   }

   /**
    * Gives the button state-dependent text and background. The text is white when checked and
    * enabled, and grey otherwise. The background is a rounded pill, blue when checked and light
    * grey when not.
    */
   private final void styleTab(RadioButton button) {
      // ColorStateList takes the first state set that matches. The empty set matches every state,
      // so it must stay last as the fallback.
      ColorStateList colorStateList = new ColorStateList(new int[][]{new int[]{android.R.attr.state_checked, android.R.attr.state_enabled}, new int[0]}, new int[]{ContextCompat.getColor(_mActivity, R.color.white), ContextCompat.getColor(_mActivity, R.color.color_666666)});
      button.setTextColor(colorStateList);
      StateListDrawable bg = new StateListDrawable();
      GradientDrawable bgFalse = new GradientDrawable();
      // Multiplying by density turns 13 dp into pixels. At a density of 3.0, the radius is 39 px.
      bgFalse.setCornerRadius(13.0F * this.density);
      bgFalse.setColor(ContextCompat.getColor(_mActivity, R.color.color_dddddd));
      GradientDrawable bgTrue = new GradientDrawable();
      bgTrue.setCornerRadius(13.0F * this.density);
      bgTrue.setColor(ContextCompat.getColor(_mActivity, R.color.color_5380FD));
      bg.addState(new int[]{android.R.attr.state_checked}, bgTrue);
      // The negated attribute means "not checked", so exactly one of the two drawables applies at
      // any time.
      bg.addState(new int[]{-android.R.attr.state_checked}, bgFalse);
      button.setBackground(bg);
   }

   // Looks views up by id once and caches them for later calls.
   public View findCachedView(int id) {
      if (this.viewCache == null) {
         viewCache = new HashMap<>();
      }

      View view = viewCache.get(id);
      if (view == null) {
         View root = this.getView();
         // When there is no view yet, or it has been destroyed, this returns null without caching,
         // so a later call can retry.
         if (root == null) {
            return null;
         }

         view = root.findViewById(id);
         // A null from findViewById is stored as well. Because get then returns null, the lookup
         // simply runs again on the next call.
         this.viewCache.put(id, view);
      }

      return view;
   }

   public void clearViewCache() {
      if (this.viewCache != null) {
         this.viewCache.clear();
      }

   }
}
