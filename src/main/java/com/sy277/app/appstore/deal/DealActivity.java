/*
 * Hosts the trade section. A bottom navigation bar swaps root fragments in dealContainer for the
 * home, message and me tabs. The sell tab instead opens a separate page, gated by login and
 * identity checks. pendingNavId remembers the last tab other than sell. onResume moves the bar
 * back to that tab when sell is still selected, so returning from the sell, login or certification
 * page lands on a real tab. selectTab and onResume both drive the same selection listener.
 * CustomServiceManager is told of resume, stop and destroy.
 */
package com.sy277.app.appstore.deal;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.bytedance.bdtracker.CertificationManager;
import com.bytedance.bdtracker.ToastUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.qk.plugin.customservice.CustomServiceManager;
import com.sy277.app.R;
import com.sy277.app.appstore.audit.view.login.AuditLoginActivity;
import com.sy277.app.appstore.audit.view.transaction.AuditTransactionMainFragment;
import com.sy277.app.core.data.model.user.UserInfoVo;
import com.sy277.app.core.view.FragmentHolderActivity;
import com.sy277.app.core.view.kefu.KefuHelper;
import com.sy277.app.core.view.user.CertificationFragment;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import me.yokeyword.fragmentation.SupportActivity;

public final class DealActivity extends SupportActivity {
   /**
    * Holds the id of the last selected tab other than sell. It is 0 until onCreate sets it to
    * home.
    */
   private int pendingNavId;
   private HashMap<Integer, View> viewCache;

   /**
    * Static entry point used by the selection listener. It only runs the sell checks on the given
    * activity.
    */
   public static final void launchSellPage(DealActivity activity) {
      activity.checkSellAccess();
   }

   /**
    * Resources.getString throws for an id that is not a string resource.
    */
   public final String getStringById(int id) {
      String text = this.getResources().getString(id);
      Intrinsics.checkExpressionValueIsNotNull(text, "resources.getString(id)");
      return text;
   }

   public final void setPendingNavId(int navId) {
      this.pendingNavId = navId;
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      KefuHelper.INSTANCE.attach(this);
      this.setContentView(R.layout.activity_deal);
      // Home is the first root before any tab is picked, so pendingNavId starts on home: a return
      // from sell picked first gives the bar back to home.
      loadRootFragment(R.id.dealContainer, new AuditTransactionMainFragment());
      this.pendingNavId = R.id.nav_home;
      BottomNavigationView navigationView = (BottomNavigationView)this.findCachedView(R.id.bnv);
      navigationView.setOnNavigationItemSelectedListener((BottomNavigationView.OnNavigationItemSelectedListener)(new BottomNavigationView.OnNavigationItemSelectedListener() {
         @Override
         public final boolean onNavigationItemSelected(MenuItem it) {
            Intrinsics.checkParameterIsNotNull(it, "it");
            // Home and any unlisted id both load a fresh AuditTransactionMainFragment. Each
            // selection builds a new fragment instance rather than reusing one.
            switch(it.getItemId()) {
            case R.id.nav_home:
               DealActivity.this.loadRootFragment(R.id.dealContainer, new AuditTransactionMainFragment());
               break;
            case R.id.nav_me:
               DealActivity.this.loadRootFragment(R.id.dealContainer, new DealMeFragment());
               break;
            case R.id.nav_message:
               DealActivity.this.loadRootFragment(R.id.dealContainer, new DealMessageMainFragment());
               break;
            case R.id.nav_sell:
               // Sell leaves the container's current fragment in place and starts another page
               // instead.
               DealActivity.launchSellPage(DealActivity.this);
               break;
            default:
               DealActivity.this.loadRootFragment(R.id.dealContainer, new AuditTransactionMainFragment());
            }

            // The sell tab opens a separate page, so it is not remembered as the current tab
            if (it.getItemId() != R.id.nav_sell) {
               DealActivity.this.setPendingNavId(it.getItemId());
            }

            // Returning true lets the bar mark the item as selected, sell included. onResume later
            // undoes that for sell.
            return true;
         }
      }));
   }

   /**
    * Three outcomes. If isLoggedIn() is false, AuditLoginActivity opens. A user from getUserInfo() with a non-empty idcard
    * opens the sell page. A null user or an empty idcard opens CertificationFragment and passes a
    * string to ToastUtils.showError.
    */
   private final void checkSellAccess() {
      CertificationManager model = CertificationManager.getInstance();
      Intrinsics.checkExpressionValueIsNotNull(model, "UserInfoModel.getInstance()");
      if (model.isLoggedIn()) {
         model = CertificationManager.getInstance();
         Intrinsics.checkExpressionValueIsNotNull(model, "UserInfoModel.getInstance()");
         UserInfoVo.DataBean user = model.getUserInfo();
         if (user != null) {
            String idcard = user.getIdcard();
            // Selling requires a verified identity
            if (!Intrinsics.areEqual(idcard == null ? "" : idcard, "")) {
               FragmentHolderActivity.startFragment(this, DealTransactionSellFragment.newInstance());
               return;
            }
         }

         // Reached both for a null user and for an idcard that is null or empty. For example, a
         // null idcard becomes "", matches "", and skips the sell page.
         FragmentHolderActivity.startFragment(this, new CertificationFragment());
         ToastUtils.showError(getStringById(R.string.maihaomaihaojunxushimingrenzheng));
      } else {
         Intent intent = new Intent(this, AuditLoginActivity.class);
         this.startActivity(intent);
      }

   }

   @Override
   protected void onResume() {
      super.onResume();
      // A value of 0 means onCreate has not run yet, so nothing is restored.
      if (this.pendingNavId != 0) {
         BottomNavigationView navigationView = (BottomNavigationView)this.findCachedView(R.id.bnv);
         Intrinsics.checkExpressionValueIsNotNull(navigationView, "bnv");
         // Only undoes a sell selection. For example, a user on the message tab picks sell, then
         // returns from the login page. The bar still shows sell, so message is selected again.
         // That fires the listener, which reloads the message fragment and stores message once
         // more.
         if (navigationView.getSelectedItemId() == R.id.nav_sell) {
            navigationView = (BottomNavigationView)this.findCachedView(R.id.bnv);
            Intrinsics.checkExpressionValueIsNotNull(navigationView, "bnv");
            navigationView.setSelectedItemId(this.pendingNavId);
         }
      }

      // The customer-service manager is notified after the base lifecycle call, as it is in onStop
      // and onDestroy.
      CustomServiceManager.getInstance().onResume(this);
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
      CustomServiceManager.getInstance().onDestroy(this);
   }

   @Override
   protected void onStop() {
      super.onStop();
      CustomServiceManager.getInstance().onStop(this);
   }

   /**
    * Maps 0 to home, 1 to sell, 2 to message and 3 to me, and ignores any other value. Selecting
    * by id fires the listener, so tab 1 runs the sell access checks.
    */
   public final void selectTab(int tab) {
      switch(tab) {
      case 0:
         BottomNavigationView navigationView = (BottomNavigationView)this.findCachedView(R.id.bnv);
         Intrinsics.checkExpressionValueIsNotNull(navigationView, "bnv");
         navigationView.setSelectedItemId(R.id.nav_home);
         break;
      case 1:
         navigationView = (BottomNavigationView)this.findCachedView(R.id.bnv);
         Intrinsics.checkExpressionValueIsNotNull(navigationView, "bnv");
         navigationView.setSelectedItemId(R.id.nav_sell);
         break;
      case 2:
         navigationView = (BottomNavigationView)this.findCachedView(R.id.bnv);
         Intrinsics.checkExpressionValueIsNotNull(navigationView, "bnv");
         navigationView.setSelectedItemId(R.id.nav_message);
         break;
      case 3:
         navigationView = (BottomNavigationView)this.findCachedView(R.id.bnv);
         Intrinsics.checkExpressionValueIsNotNull(navigationView, "bnv");
         navigationView.setSelectedItemId(R.id.nav_me);
      }

   }

   // Looks views up by id once and caches them for later calls.
   public View findCachedView(int id) {
      if (this.viewCache == null) {
         viewCache = new HashMap<>();
      }

      View view = viewCache.get(id);
      if (view == null) {
         // This searches the activity's whole window. A null result is stored, but it is looked up
         // again on the next call because get returns null.
         view = this.findViewById(id);
         this.viewCache.put(id, view);
      }

      return view;
   }
}
