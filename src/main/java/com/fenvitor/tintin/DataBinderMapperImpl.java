/*
 * Picks the ViewDataBinding class to build for an inflated layout, working within the data binding
 * framework's mapper contract. A layout resource id is first turned by INTERNAL_LAYOUT_ID_LOOKUP
 * into a local index from 1 to 57. getDataBinder then checks the view's tag against the one string
 * that index expects and constructs the matching binding. getLayoutId works the other way, turning
 * such a tag string back into the resource id, and convertBrIdToString turns a numeric binding
 * variable id into its name. All tables are filled by static initializers, so no setup call is
 * needed, and collectDependencies returns two further mappers to the framework.
 */
package com.fenvitor.tintin;

import binding.ActivityChat2DetailBinding;
import binding.ActivityChat3LockScreenBinding;
import binding.ActivityImageBinding;
import binding.ActivityIntroBinding;
import binding.ActivityJoinBinding;
import binding.ActivityMainAuthBinding;
import binding.ActivityMainBinding;
import binding.ActivityMore2ProfileBinding;
import binding.ActivityMore3PaymentBinding;
import binding.ActivityMore5FreeChargeBinding;
import binding.ActivityMore6SettingBinding;
import binding.ActivityMore6UseguideBinding;
import binding.ActivityMore7WarningBinding;
import binding.ActivityMore8InfoBinding;
import binding.ActivityMore8InfoNewBinding;
import binding.ActivityMore8InfoNewMoreBinding;
import binding.ActivitySystemTestBinding;
import binding.ActivityTalk2WriteBinding;
import binding.ActivityTermsBinding;
import binding.ActivityWarningBinding;
import binding.DialogAllreadBinding;
import binding.DialogAuthPhoneBinding;
import binding.DialogAuthRequestBinding;
import binding.DialogAuthResultBinding;
import binding.DialogChatsendBinding;
import binding.DialogChatsendRandomBinding;
import binding.DialogCouponBinding;
import binding.DialogDeactivationBinding;
import binding.DialogDeleteChatBinding;
import binding.DialogDeleteChatallBinding;
import binding.DialogDeleteTalkBinding;
import binding.DialogFirstTalkPointBinding;
import binding.DialogInputSubjectBinding;
import binding.DialogLoadingBinding;
import binding.DialogMovePaymentBinding;
import binding.DialogReviewBinding;
import binding.DialogSaveProfileBinding;
import binding.DialogSelectChatactionBinding;
import binding.DialogSelectImageBinding;
import binding.DialogServerBinding;
import binding.DialogSupportChatsendBinding;
import binding.DialogVersionBinding;
import binding.DialogWarningBinding;
import binding.FragmentAround1MainBinding;
import binding.FragmentChat1MainBinding;
import binding.FragmentMore1MainBinding;
import binding.FragmentTalk1MainBinding;
import binding.ItemAroundGridBinding;
import binding.ItemAroundListBinding;
import binding.ItemChatDetailBinding;
import binding.ItemChatListBinding;
import binding.ItemFooterBinding;
import binding.ItemTalkGridBinding;
import binding.ItemTalkListBinding;
import binding.LayoutChatToastBinding;
import binding.LayoutHeaderBinding;
import binding.PaymentlistviewItemBinding;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state: every method reads only static tables written once during class
 * initialization, so separate instances always give identical answers.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indices run from 1 to 57 with no gaps. Zero is never used as an index because
   * SparseIntArray.get returns 0 for a key it lacks, and getDataBinder treats any result not above
   * 0 as a layout this mapper does not handle.
   */
  private static final int LAYOUT_ACTIVITYCHAT2DETAIL = 1;

  private static final int LAYOUT_ACTIVITYCHAT3LOCKSCREEN = 2;

  private static final int LAYOUT_ACTIVITYIMAGE = 3;

  private static final int LAYOUT_ACTIVITYINTRO = 4;

  private static final int LAYOUT_ACTIVITYJOIN = 5;

  private static final int LAYOUT_ACTIVITYMAIN = 6;

  private static final int LAYOUT_ACTIVITYMAINAUTH = 7;

  private static final int LAYOUT_ACTIVITYMORE2PROFILE = 8;

  private static final int LAYOUT_ACTIVITYMORE3PAYMENT = 9;

  private static final int LAYOUT_ACTIVITYMORE5FREECHARGE = 10;

  private static final int LAYOUT_ACTIVITYMORE6SETTING = 11;

  private static final int LAYOUT_ACTIVITYMORE6USEGUIDE = 12;

  private static final int LAYOUT_ACTIVITYMORE7WARNING = 13;

  private static final int LAYOUT_ACTIVITYMORE8INFO = 14;

  private static final int LAYOUT_ACTIVITYMORE8INFONEW = 15;

  private static final int LAYOUT_ACTIVITYMORE8INFONEWMORE = 16;

  private static final int LAYOUT_ACTIVITYSYSTEMTEST = 17;

  private static final int LAYOUT_ACTIVITYTALK2WRITE = 18;

  private static final int LAYOUT_ACTIVITYTERMS = 19;

  private static final int LAYOUT_ACTIVITYWARNING = 20;

  /**
   * Values must stay distinct and above zero. Two constants with the same value would not compile
   * as case labels in getDataBinder's switch, and a zero or negative value would make
   * getDataBinder skip that layout and return null.
   */
  private static final int LAYOUT_DIALOGALLREAD = 21;

  private static final int LAYOUT_DIALOGAUTHPHONE = 22;

  private static final int LAYOUT_DIALOGAUTHREQUEST = 23;

  private static final int LAYOUT_DIALOGAUTHRESULT = 24;

  private static final int LAYOUT_DIALOGCHATSEND = 25;

  private static final int LAYOUT_DIALOGCHATSENDRANDOM = 26;

  private static final int LAYOUT_DIALOGCOUPON = 27;

  private static final int LAYOUT_DIALOGDEACTIVATION = 28;

  private static final int LAYOUT_DIALOGDELETECHAT = 29;

  private static final int LAYOUT_DIALOGDELETECHATALL = 30;

  private static final int LAYOUT_DIALOGDELETETALK = 31;

  private static final int LAYOUT_DIALOGFIRSTTALKPOINT = 32;

  private static final int LAYOUT_DIALOGINPUTSUBJECT = 33;

  private static final int LAYOUT_DIALOGLOADING = 34;

  private static final int LAYOUT_DIALOGMOVEPAYMENT = 35;

  private static final int LAYOUT_DIALOGREVIEW = 36;

  private static final int LAYOUT_DIALOGSAVEPROFILE = 37;

  private static final int LAYOUT_DIALOGSELECTCHATACTION = 38;

  private static final int LAYOUT_DIALOGSELECTIMAGE = 39;

  private static final int LAYOUT_DIALOGSERVER = 40;

  private static final int LAYOUT_DIALOGSUPPORTCHATSEND = 41;

  private static final int LAYOUT_DIALOGVERSION = 42;

  private static final int LAYOUT_DIALOGWARNING = 43;

  private static final int LAYOUT_FRAGMENTAROUND1MAIN = 44;

  private static final int LAYOUT_FRAGMENTCHAT1MAIN = 45;

  private static final int LAYOUT_FRAGMENTMORE1MAIN = 46;

  private static final int LAYOUT_FRAGMENTTALK1MAIN = 47;

  private static final int LAYOUT_ITEMAROUNDGRID = 48;

  private static final int LAYOUT_ITEMAROUNDLIST = 49;

  private static final int LAYOUT_ITEMCHATDETAIL = 50;

  private static final int LAYOUT_ITEMCHATLIST = 51;

  private static final int LAYOUT_ITEMFOOTER = 52;

  private static final int LAYOUT_ITEMTALKGRID = 53;

  private static final int LAYOUT_ITEMTALKLIST = 54;

  private static final int LAYOUT_LAYOUTCHATTOAST = 55;

  private static final int LAYOUT_LAYOUTHEADER = 56;

  /**
   * The highest index, 57, equals the number of layouts handled and the initial capacity given to
   * both INTERNAL_LAYOUT_ID_LOOKUP and InnerLayoutIdLookup.sKeys. Those capacities are only
   * starting sizes, so the collections still grow if more layouts are added.
   */
  private static final int LAYOUT_PAYMENTLISTVIEWITEM = 57;

  // Maps resource layout ids to the local indices used by getDataBinder
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(57);

  static {
    // Each put pairs an R.layout id with its local index, keyed by resource id, so a second put
    // for the same R.layout id would replace the first. Example: R.layout.activity_main is stored
    // with value 6, so getDataBinder for that id lands in the LAYOUT_ACTIVITYMAIN case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_chat2_detail, LAYOUT_ACTIVITYCHAT2DETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_chat3_lock_screen, LAYOUT_ACTIVITYCHAT3LOCKSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_image, LAYOUT_ACTIVITYIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_intro, LAYOUT_ACTIVITYINTRO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_join, LAYOUT_ACTIVITYJOIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main_auth, LAYOUT_ACTIVITYMAINAUTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_more2_profile, LAYOUT_ACTIVITYMORE2PROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_more3_payment, LAYOUT_ACTIVITYMORE3PAYMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_more5_free_charge, LAYOUT_ACTIVITYMORE5FREECHARGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_more6_setting, LAYOUT_ACTIVITYMORE6SETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_more6_useguide, LAYOUT_ACTIVITYMORE6USEGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_more7_warning, LAYOUT_ACTIVITYMORE7WARNING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_more8_info, LAYOUT_ACTIVITYMORE8INFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_more8_info_new, LAYOUT_ACTIVITYMORE8INFONEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_more8_info_new_more, LAYOUT_ACTIVITYMORE8INFONEWMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_system_test, LAYOUT_ACTIVITYSYSTEMTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_talk2_write, LAYOUT_ACTIVITYTALK2WRITE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_terms, LAYOUT_ACTIVITYTERMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_warning, LAYOUT_ACTIVITYWARNING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_allread, LAYOUT_DIALOGALLREAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_auth_phone, LAYOUT_DIALOGAUTHPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_auth_request, LAYOUT_DIALOGAUTHREQUEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_auth_result, LAYOUT_DIALOGAUTHRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_chatsend, LAYOUT_DIALOGCHATSEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_chatsend_random, LAYOUT_DIALOGCHATSENDRANDOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_coupon, LAYOUT_DIALOGCOUPON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_deactivation, LAYOUT_DIALOGDEACTIVATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_delete_chat, LAYOUT_DIALOGDELETECHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_delete_chatall, LAYOUT_DIALOGDELETECHATALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_delete_talk, LAYOUT_DIALOGDELETETALK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_first_talk_point, LAYOUT_DIALOGFIRSTTALKPOINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_input_subject, LAYOUT_DIALOGINPUTSUBJECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_loading, LAYOUT_DIALOGLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_move_payment, LAYOUT_DIALOGMOVEPAYMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_review, LAYOUT_DIALOGREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_save_profile, LAYOUT_DIALOGSAVEPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_select_chataction, LAYOUT_DIALOGSELECTCHATACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_select_image, LAYOUT_DIALOGSELECTIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_server, LAYOUT_DIALOGSERVER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_support_chatsend, LAYOUT_DIALOGSUPPORTCHATSEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_version, LAYOUT_DIALOGVERSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_warning, LAYOUT_DIALOGWARNING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_around1_main, LAYOUT_FRAGMENTAROUND1MAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_chat1_main, LAYOUT_FRAGMENTCHAT1MAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_more1_main, LAYOUT_FRAGMENTMORE1MAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_talk1_main, LAYOUT_FRAGMENTTALK1MAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_around_grid, LAYOUT_ITEMAROUNDGRID);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_around_list, LAYOUT_ITEMAROUNDLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_chat_detail, LAYOUT_ITEMCHATDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_chat_list, LAYOUT_ITEMCHATLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_footer, LAYOUT_ITEMFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_talk_grid, LAYOUT_ITEMTALKGRID);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_talk_list, LAYOUT_ITEMTALKLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_chat_toast, LAYOUT_LAYOUTCHATTOAST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_header, LAYOUT_LAYOUTHEADER);
    // This is the last of 57 puts, one per LAYOUT_ constant. A constant without a put here is
    // unreachable, because getDataBinder reaches a case only through the index this table returns.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.paymentlistview_item, LAYOUT_PAYMENTLISTVIEWITEM);
  }

  /**
   * Builds a new list on every call, holding fresh instances of two other mappers: the base
   * adapters mapper from the androidx data binding library and the mapper in the
   * gun0912.tedimagepicker package. The list keeps them in the order they are added, and its
   * capacity of 2 matches those two adds.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new gun0912.tedimagepicker.DataBinderMapperImpl());
    return result;
  }

  /**
   * Single-view variant. Example: layoutId R.layout.dialog_coupon gives index 27, the view's tag
   * must equal "layout/dialog_coupon_0", and a new DialogCouponBinding is built from component and
   * view. An id absent from the table yields null, while a known id with a missing or different
   * tag throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 when layoutId is absent, so any layout outside these 57
    // produces 0 and goes straight to the null return at the end.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the passed view's own tag is read. It is compared with equals against a String
      // constant, so a tag of any other type or spelling never matches.
      final Object tag = view.getTag();
      // A null tag is rejected before the switch with a plain RuntimeException. For a known
      // layout, this message, not the per-layout IllegalArgumentException, is what a missing tag
      // produces.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each of the 57 cases either returns a new binding or throws, so control never falls out of
      // the switch. The null return after it is reached only for unknown layout ids.
      switch(localizedLayoutId) {
        // Every case has the same shape: the constant string is the receiver of equals, and a
        // mismatch throws IllegalArgumentException naming the layout and quoting the received tag.
        // For instance, passing a view tagged "layout/activity_main_0" with the chat detail layout
        // id ends with "Received: layout/activity_main_0".
        case  LAYOUT_ACTIVITYCHAT2DETAIL: {
          // Expected tags take the form "layout/" plus the layout file name plus "_0". That form
          // is the same key format InnerLayoutIdLookup stores for getLayoutId.
          if ("layout/activity_chat2_detail_0".equals(tag)) {
            return new ActivityChat2DetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_chat2_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHAT3LOCKSCREEN: {
          if ("layout/activity_chat3_lock_screen_0".equals(tag)) {
            return new ActivityChat3LockScreenBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_chat3_lock_screen is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYIMAGE: {
          if ("layout/activity_image_0".equals(tag)) {
            return new ActivityImageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_image is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINTRO: {
          if ("layout/activity_intro_0".equals(tag)) {
            return new ActivityIntroBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_intro is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYJOIN: {
          if ("layout/activity_join_0".equals(tag)) {
            return new ActivityJoinBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_join is invalid. Received: " + tag);
        }
        // The tag must be exactly "layout/activity_main_0". activity_main_auth has its own index 7
        // and its own tag, and equals compares whole strings, so one name being a prefix of the
        // other never lets a view match the wrong case.
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAINAUTH: {
          if ("layout/activity_main_auth_0".equals(tag)) {
            return new ActivityMainAuthBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main_auth is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMORE2PROFILE: {
          if ("layout/activity_more2_profile_0".equals(tag)) {
            return new ActivityMore2ProfileBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_more2_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMORE3PAYMENT: {
          if ("layout/activity_more3_payment_0".equals(tag)) {
            return new ActivityMore3PaymentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_more3_payment is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMORE5FREECHARGE: {
          if ("layout/activity_more5_free_charge_0".equals(tag)) {
            return new ActivityMore5FreeChargeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_more5_free_charge is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMORE6SETTING: {
          if ("layout/activity_more6_setting_0".equals(tag)) {
            return new ActivityMore6SettingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_more6_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMORE6USEGUIDE: {
          if ("layout/activity_more6_useguide_0".equals(tag)) {
            return new ActivityMore6UseguideBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_more6_useguide is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMORE7WARNING: {
          if ("layout/activity_more7_warning_0".equals(tag)) {
            return new ActivityMore7WarningBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_more7_warning is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMORE8INFO: {
          if ("layout/activity_more8_info_0".equals(tag)) {
            return new ActivityMore8InfoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_more8_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMORE8INFONEW: {
          if ("layout/activity_more8_info_new_0".equals(tag)) {
            return new ActivityMore8InfoNewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_more8_info_new is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMORE8INFONEWMORE: {
          if ("layout/activity_more8_info_new_more_0".equals(tag)) {
            return new ActivityMore8InfoNewMoreBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_more8_info_new_more is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSYSTEMTEST: {
          if ("layout/activity_system_test_0".equals(tag)) {
            return new ActivitySystemTestBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_system_test is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTALK2WRITE: {
          if ("layout/activity_talk2_write_0".equals(tag)) {
            return new ActivityTalk2WriteBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_talk2_write is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTERMS: {
          if ("layout/activity_terms_0".equals(tag)) {
            return new ActivityTermsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_terms is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWARNING: {
          if ("layout/activity_warning_0".equals(tag)) {
            return new ActivityWarningBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_warning is invalid. Received: " + tag);
        }
        // Dialog layouts occupy indices 21 to 43. The switch dispatches by value, so the order of
        // the cases only groups them for reading and does not affect which one runs.
        case  LAYOUT_DIALOGALLREAD: {
          if ("layout/dialog_allread_0".equals(tag)) {
            return new DialogAllreadBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_allread is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGAUTHPHONE: {
          if ("layout/dialog_auth_phone_0".equals(tag)) {
            return new DialogAuthPhoneBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_auth_phone is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGAUTHREQUEST: {
          if ("layout/dialog_auth_request_0".equals(tag)) {
            return new DialogAuthRequestBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_auth_request is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGAUTHRESULT: {
          if ("layout/dialog_auth_result_0".equals(tag)) {
            return new DialogAuthResultBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_auth_result is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCHATSEND: {
          if ("layout/dialog_chatsend_0".equals(tag)) {
            return new DialogChatsendBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_chatsend is invalid. Received: " + tag);
        }
        // dialog_chatsend and dialog_chatsend_random are separate layouts with separate binding
        // classes. A view whose tag is "layout/dialog_chatsend_0" passed with this index throws
        // rather than falling back to DialogChatsendBinding.
        case  LAYOUT_DIALOGCHATSENDRANDOM: {
          if ("layout/dialog_chatsend_random_0".equals(tag)) {
            return new DialogChatsendRandomBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_chatsend_random is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCOUPON: {
          if ("layout/dialog_coupon_0".equals(tag)) {
            return new DialogCouponBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_coupon is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGDEACTIVATION: {
          if ("layout/dialog_deactivation_0".equals(tag)) {
            return new DialogDeactivationBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_deactivation is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGDELETECHAT: {
          if ("layout/dialog_delete_chat_0".equals(tag)) {
            return new DialogDeleteChatBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_delete_chat is invalid. Received: " + tag);
        }
        // As with the chat send pair, dialog_delete_chat and dialog_delete_chatall differ only by
        // a suffix but never accept each other's tags.
        case  LAYOUT_DIALOGDELETECHATALL: {
          if ("layout/dialog_delete_chatall_0".equals(tag)) {
            return new DialogDeleteChatallBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_delete_chatall is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGDELETETALK: {
          if ("layout/dialog_delete_talk_0".equals(tag)) {
            return new DialogDeleteTalkBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_delete_talk is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGFIRSTTALKPOINT: {
          if ("layout/dialog_first_talk_point_0".equals(tag)) {
            return new DialogFirstTalkPointBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_first_talk_point is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGINPUTSUBJECT: {
          if ("layout/dialog_input_subject_0".equals(tag)) {
            return new DialogInputSubjectBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_input_subject is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGLOADING: {
          if ("layout/dialog_loading_0".equals(tag)) {
            return new DialogLoadingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGMOVEPAYMENT: {
          if ("layout/dialog_move_payment_0".equals(tag)) {
            return new DialogMovePaymentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_move_payment is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGREVIEW: {
          if ("layout/dialog_review_0".equals(tag)) {
            return new DialogReviewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_review is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSAVEPROFILE: {
          if ("layout/dialog_save_profile_0".equals(tag)) {
            return new DialogSaveProfileBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_save_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSELECTCHATACTION: {
          if ("layout/dialog_select_chataction_0".equals(tag)) {
            return new DialogSelectChatactionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_select_chataction is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSELECTIMAGE: {
          if ("layout/dialog_select_image_0".equals(tag)) {
            return new DialogSelectImageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_select_image is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSERVER: {
          if ("layout/dialog_server_0".equals(tag)) {
            return new DialogServerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_server is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSUPPORTCHATSEND: {
          if ("layout/dialog_support_chatsend_0".equals(tag)) {
            return new DialogSupportChatsendBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_support_chatsend is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGVERSION: {
          if ("layout/dialog_version_0".equals(tag)) {
            return new DialogVersionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_version is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGWARNING: {
          if ("layout/dialog_warning_0".equals(tag)) {
            return new DialogWarningBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_warning is invalid. Received: " + tag);
        }
        // Fragment layouts occupy indices 44 to 47 and follow the same check-then-construct
        // pattern.
        case  LAYOUT_FRAGMENTAROUND1MAIN: {
          if ("layout/fragment_around1_main_0".equals(tag)) {
            return new FragmentAround1MainBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_around1_main is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHAT1MAIN: {
          if ("layout/fragment_chat1_main_0".equals(tag)) {
            return new FragmentChat1MainBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_chat1_main is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMORE1MAIN: {
          if ("layout/fragment_more1_main_0".equals(tag)) {
            return new FragmentMore1MainBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_more1_main is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTALK1MAIN: {
          if ("layout/fragment_talk1_main_0".equals(tag)) {
            return new FragmentTalk1MainBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_talk1_main is invalid. Received: " + tag);
        }
        // Item layouts occupy indices 48 to 54; layout_chat_toast, layout_header and
        // paymentlistview_item follow at 55 to 57.
        case  LAYOUT_ITEMAROUNDGRID: {
          if ("layout/item_around_grid_0".equals(tag)) {
            return new ItemAroundGridBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_around_grid is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAROUNDLIST: {
          if ("layout/item_around_list_0".equals(tag)) {
            return new ItemAroundListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_around_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCHATDETAIL: {
          if ("layout/item_chat_detail_0".equals(tag)) {
            return new ItemChatDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_chat_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCHATLIST: {
          if ("layout/item_chat_list_0".equals(tag)) {
            return new ItemChatListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_chat_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFOOTER: {
          if ("layout/item_footer_0".equals(tag)) {
            return new ItemFooterBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_footer is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTALKGRID: {
          if ("layout/item_talk_grid_0".equals(tag)) {
            return new ItemTalkGridBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_talk_grid is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTALKLIST: {
          if ("layout/item_talk_list_0".equals(tag)) {
            return new ItemTalkListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_talk_list is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCHATTOAST: {
          if ("layout/layout_chat_toast_0".equals(tag)) {
            return new LayoutChatToastBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_chat_toast is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTHEADER: {
          if ("layout/layout_header_0".equals(tag)) {
            return new LayoutHeaderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_header is invalid. Received: " + tag);
        }
        // This is the last case. A new layout needs a constant, a put in the static block, a case
        // here and a key in InnerLayoutIdLookup with the identical tag string, or getLayoutId and
        // getDataBinder will disagree about it.
        case  LAYOUT_PAYMENTLISTVIEWITEM: {
          if ("layout/paymentlistview_item_0".equals(tag)) {
            return new PaymentlistviewItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for paymentlistview_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the id is not in INTERNAL_LAYOUT_ID_LOOKUP, so callers get null and no
    // exception for layouts this mapper does not know.
    return null;
  }

  /**
   * Multi-view variant. It returns null for a null or empty array, for an unknown id, and also for
   * a known id whose first view has a tag, because no branch here constructs a binding. The only
   * exception path is a known id whose views[0] has no tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same index lookup as the single-view method, here only to decide whether the tag
    // check applies.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected; the remaining array elements are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Maps a tag string to its R.layout id, or to 0 for null or unknown input. Example:
   * "layout/dialog_coupon_0" returns R.layout.dialog_coupon, while "layout/dialog_coupon_1"
   * returns 0 because only "_0" keys are stored.
   */
  @Override
  public int getLayoutId(String tag) {
    // Null short-circuits to 0, the same value an unknown tag gets below.
    if (tag == null) {
      return 0;
    }
    // Reading InnerLayoutIdLookup.sKeys triggers that nested class's static initializer on first
    // access. The 57-entry map is therefore built when getLayoutId is first called, not when this
    // class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A missing key gives a null Integer, which is mapped to 0 before unboxing, so unboxing never
    // sees null.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a binding variable id to its name with no range check. SparseArray.get returns null for
   * an absent key, so ids 0 to 27 give names (9 gives "click", 24 gives "text"), while 28 or -1
   * give null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The first call here initializes InnerBrLookup, in the same lazy way getLayoutId initializes
    // InnerLayoutIdLookup.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Names sit under consecutive keys 0 to 27, and the capacity of 28 equals the entry count. Each
   * name is tied to its id only by the literal key in its put, so reordering lines alone changes
   * nothing, but editing a key changes what convertBrIdToString returns for it.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(28);

    static {
      // Id 0 maps to "_all", so convertBrIdToString(0) returns that name rather than null, and
      // every other name takes an id from 1 upward.
      sKeys.put(0, "_all");
      sKeys.put(1, "album");
      sKeys.put(2, "back");
      sKeys.put(3, "background");
      sKeys.put(4, "buttonBackground");
      sKeys.put(5, "buttonDrawableOnly");
      sKeys.put(6, "buttonGravity");
      sKeys.put(7, "buttonText");
      sKeys.put(8, "buttonTextColor");
      sKeys.put(9, "click");
      sKeys.put(10, "duration");
      sKeys.put(11, "imageCountFormat");
      sKeys.put(12, "isAlbumOpened");
      sKeys.put(13, "isOpened");
      sKeys.put(14, "isSelected");
      sKeys.put(15, "items");
      sKeys.put(16, "media");
      sKeys.put(17, "mediaCountText");
      sKeys.put(18, "selectType");
      sKeys.put(19, "selectedAlbum");
      sKeys.put(20, "selectedNumber");
      sKeys.put(21, "showButton");
      sKeys.put(22, "showDuration");
      sKeys.put(23, "showZoom");
      sKeys.put(24, "text");
      sKeys.put(25, "textColor");
      sKeys.put(26, "title");
      sKeys.put(27, "uri");
    }
  }

  /**
   * Holds one key per layout handled by getDataBinder, and each key string is identical to the one
   * the matching case compares against. If the two ever differ, getLayoutId can return an id for a
   * tag that getDataBinder then rejects with IllegalArgumentException.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(57);

    static {
      // Values are R.layout constants from the same R class used to fill
      // INTERNAL_LAYOUT_ID_LOOKUP, so an id returned here always finds its index there.
      sKeys.put("layout/activity_chat2_detail_0", R.layout.activity_chat2_detail);
      sKeys.put("layout/activity_chat3_lock_screen_0", R.layout.activity_chat3_lock_screen);
      sKeys.put("layout/activity_image_0", R.layout.activity_image);
      sKeys.put("layout/activity_intro_0", R.layout.activity_intro);
      sKeys.put("layout/activity_join_0", R.layout.activity_join);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_main_auth_0", R.layout.activity_main_auth);
      sKeys.put("layout/activity_more2_profile_0", R.layout.activity_more2_profile);
      sKeys.put("layout/activity_more3_payment_0", R.layout.activity_more3_payment);
      sKeys.put("layout/activity_more5_free_charge_0", R.layout.activity_more5_free_charge);
      sKeys.put("layout/activity_more6_setting_0", R.layout.activity_more6_setting);
      sKeys.put("layout/activity_more6_useguide_0", R.layout.activity_more6_useguide);
      sKeys.put("layout/activity_more7_warning_0", R.layout.activity_more7_warning);
      sKeys.put("layout/activity_more8_info_0", R.layout.activity_more8_info);
      sKeys.put("layout/activity_more8_info_new_0", R.layout.activity_more8_info_new);
      sKeys.put("layout/activity_more8_info_new_more_0", R.layout.activity_more8_info_new_more);
      sKeys.put("layout/activity_system_test_0", R.layout.activity_system_test);
      sKeys.put("layout/activity_talk2_write_0", R.layout.activity_talk2_write);
      sKeys.put("layout/activity_terms_0", R.layout.activity_terms);
      sKeys.put("layout/activity_warning_0", R.layout.activity_warning);
      sKeys.put("layout/dialog_allread_0", R.layout.dialog_allread);
      sKeys.put("layout/dialog_auth_phone_0", R.layout.dialog_auth_phone);
      sKeys.put("layout/dialog_auth_request_0", R.layout.dialog_auth_request);
      sKeys.put("layout/dialog_auth_result_0", R.layout.dialog_auth_result);
      sKeys.put("layout/dialog_chatsend_0", R.layout.dialog_chatsend);
      sKeys.put("layout/dialog_chatsend_random_0", R.layout.dialog_chatsend_random);
      sKeys.put("layout/dialog_coupon_0", R.layout.dialog_coupon);
      sKeys.put("layout/dialog_deactivation_0", R.layout.dialog_deactivation);
      sKeys.put("layout/dialog_delete_chat_0", R.layout.dialog_delete_chat);
      sKeys.put("layout/dialog_delete_chatall_0", R.layout.dialog_delete_chatall);
      sKeys.put("layout/dialog_delete_talk_0", R.layout.dialog_delete_talk);
      sKeys.put("layout/dialog_first_talk_point_0", R.layout.dialog_first_talk_point);
      sKeys.put("layout/dialog_input_subject_0", R.layout.dialog_input_subject);
      sKeys.put("layout/dialog_loading_0", R.layout.dialog_loading);
      sKeys.put("layout/dialog_move_payment_0", R.layout.dialog_move_payment);
      sKeys.put("layout/dialog_review_0", R.layout.dialog_review);
      sKeys.put("layout/dialog_save_profile_0", R.layout.dialog_save_profile);
      sKeys.put("layout/dialog_select_chataction_0", R.layout.dialog_select_chataction);
      sKeys.put("layout/dialog_select_image_0", R.layout.dialog_select_image);
      sKeys.put("layout/dialog_server_0", R.layout.dialog_server);
      sKeys.put("layout/dialog_support_chatsend_0", R.layout.dialog_support_chatsend);
      sKeys.put("layout/dialog_version_0", R.layout.dialog_version);
      sKeys.put("layout/dialog_warning_0", R.layout.dialog_warning);
      sKeys.put("layout/fragment_around1_main_0", R.layout.fragment_around1_main);
      sKeys.put("layout/fragment_chat1_main_0", R.layout.fragment_chat1_main);
      sKeys.put("layout/fragment_more1_main_0", R.layout.fragment_more1_main);
      sKeys.put("layout/fragment_talk1_main_0", R.layout.fragment_talk1_main);
      sKeys.put("layout/item_around_grid_0", R.layout.item_around_grid);
      sKeys.put("layout/item_around_list_0", R.layout.item_around_list);
      sKeys.put("layout/item_chat_detail_0", R.layout.item_chat_detail);
      sKeys.put("layout/item_chat_list_0", R.layout.item_chat_list);
      sKeys.put("layout/item_footer_0", R.layout.item_footer);
      sKeys.put("layout/item_talk_grid_0", R.layout.item_talk_grid);
      sKeys.put("layout/item_talk_list_0", R.layout.item_talk_list);
      sKeys.put("layout/layout_chat_toast_0", R.layout.layout_chat_toast);
      sKeys.put("layout/layout_header_0", R.layout.layout_header);
      // This is the last of 57 entries. Its key and value mirror the final put in
      // INTERNAL_LAYOUT_ID_LOOKUP and the final case in getDataBinder.
      sKeys.put("layout/paymentlistview_item_0", R.layout.paymentlistview_item);
    }
  }
}
