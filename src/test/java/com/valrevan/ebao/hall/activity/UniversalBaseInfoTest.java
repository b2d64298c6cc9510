/*
 * Exercises the two-screen universal insurance registration. The first screen checks its fields in
 * a fixed order and, at the first gap, shows a toast and stays, so the test fills the fields in
 * that order and checks each message. Once every check passes, it starts the second screen with
 * the entered data as a parcelable extra, which the request builder also reads. The second screen
 * has one row per insurance and a last row with the declaration and the commit button. Further
 * tests cover leaving the first screen while its areas load, and the second screen opened without
 * extras.
 */
package com.valrevan.ebao.hall.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valrevan.ebao.model.NationalInsuranceBean;
import com.valrevan.ebao.qiqihar.R;
import com.valrevan.ebao.support.Portal;
import com.valrevan.ebao.support.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.Callable;

import cn.valrevan.app.insurance.InsuranceRequestBuilder;
import cn.valrevan.app.params.AdRequest;

import static com.valrevan.ebao.support.Screens.text;
import static com.valrevan.ebao.support.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Universal insurance registration, both steps with their checks, then saveRegister [17100]. */
@RunWith(RobolectricTestRunner.class)
public class UniversalBaseInfoTest {

    /** A valid ID number that no other test registers. */
    private static final String ID = "230202199511200512";

    /**
     * Fresh login of the same user for each test.
     */
    @Before
    public void setUp() {
        Portal.logout();
        Portal.login("wangfang");
    }

    /** Taps next (or commit) and returns the toast it gave. */
    private static String tap(View button) {
        // Clears earlier toasts so a click that shows none returns null instead of an older
        // message.
        ShadowToast.reset();
        button.performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Picks the item from the open option list. */
    private static void option(String item) {
        // Option lists open as popup windows; the latest window's item container is searched by
        // label.
        ViewGroup items = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.util_popup_items);
        for (int i = 0; i < items.getChildCount(); i++) {
            if (item.equals(((TextView) items.getChildAt(i)).getText().toString())) {
                items.getChildAt(i).performClick();
                return;
            }
        }
        // A label not among the items fails the test and names the label.
        throw new AssertionError("no option " + item);
    }

    /** Picks province, city and county in the three area lists. */
    private static void area(String... names) {
        // Each pick opens the next level's dialog, so the latest alert dialog is read on every
        // pass; names must come in province, city, county order.
        for (String name : names) {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            shadowOf(d).clickOnItem(Arrays.asList(shadowOf(d).getItems()).indexOf(name));
        }
    }

    @Test
    public void bothStepsWithTheirChecksThenSaved() {
        // The areas load while a dialog shows; area lists opened before it closes would have
        // nothing to pick.
        final UniversalBaseInfo a = Robolectric.buildActivity(UniversalBaseInfo.class).setup().get();
        // the areas of assets/regn.txt load in the background
        Portal.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !ShadowDialog.getLatestDialog().isShowing();
            }
        });
        View next = a.findViewById(R.id.btn_nextpage);
        assertEquals("请填写姓名", tap(next));
        type(a, R.id.et_name, "Zhang");
        // A name in Latin letters is refused; the Chinese name below passes.
        assertEquals("请输入正确的姓名", tap(next));
        type(a, R.id.et_name, "张伟民");
        assertEquals("请填写联系手机", tap(next));
        // A mobile number that is too short is refused.
        type(a, R.id.et_phone, "1390452");
        assertEquals("请输入正确的联系手机", tap(next));
        type(a, R.id.et_phone, "13904529999");
        assertEquals("请填写身份证号", tap(next));
        // This number differs from ID only in its last digit and is refused.
        type(a, R.id.et_register_number, "230202199511200513");
        assertEquals("请输入正确的身份证号", tap(next));
        type(a, R.id.et_register_number, ID);
        assertEquals("请选择常住地址", tap(next));
        a.findViewById(R.id.tv_choice_province).performClick();
        // The three picked names are written into the field joined with no separator.
        area("黑龙江省", "齐齐哈尔市", "龙沙区");
        assertEquals("黑龙江省齐齐哈尔市龙沙区", text(a, R.id.tv_choice_province));
        assertEquals("请填写常住地址街道楼牌号", tap(next));
        type(a, R.id.et_address_number, "卜奎大街1号");
        assertEquals("请填写医保卡号", tap(next));
        // A two-digit card number is refused.
        type(a, R.id.et_health_number, "23");
        assertEquals("请输入正确的医保卡号", tap(next));
        type(a, R.id.et_health_number, "2302021000159999");
        assertEquals("请选择户口性质", tap(next));
        // The household type and its sub-type are picked in two steps; the sub-type is checked
        // only after the type.
        a.findViewById(R.id.hukou_xingzhi).performClick();
        option("农业户口");
        assertEquals("请选择具体户口性质", tap(next));
        a.findViewById(R.id.choose_hukou).performClick();
        option("本地农业户口");
        assertEquals("请选择户口所在地", tap(next));
        a.findViewById(R.id.tv_suozaidi).performClick();
        area("黑龙江省", "哈尔滨市", "南岗区");
        assertEquals("请填写户口所在地街道楼牌号", tap(next));
        type(a, R.id.et_address_number2, "西大直街2号");
        assertEquals("请选择就业状态", tap(next));
        a.findViewById(R.id.job_status).performClick();
        // Choosing no employer shows the reason row and makes the reason required.
        option("无工作单位");
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_reason).getVisibility());
        assertEquals("请选择无单位原因", tap(next));
        // Switching to having an employer drops the reason and asks for the employer's name
        // instead.
        a.findViewById(R.id.job_status).performClick();
        option("有工作单位");
        assertEquals("请填写工作单位全称", tap(next));
        type(a, R.id.et_address_number3, "齐齐哈尔第一机床有限公司");
        // With every field valid no toast shows, and the second screen is started.
        assertEquals(null, tap(next));

        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(UniversalInsurance.class.getName(), intent.getComponent().getClassName());
        // The chosen options reach the bean as codes rather than labels; the test pins the codes
        // for household type, sub-type and work flag.
        NationalInsuranceBean bean = intent.getParcelableExtra("NationalBasicInfo");
        assertEquals("2", bean.getHukou_type_id());
        assertEquals("21", bean.getHukou_type_id1());
        assertEquals("1", bean.getWork_flag());
        // the household county goes out as the household county, the residence one as its own
        AdRequest request = InsuranceRequestBuilder.buildSaveRegisterRequest(bean);
        // Each address's county code goes under its own key: the household one from the second
        // area pick, the residence one from the first.
        assertEquals("230103", request.getParam("hukou_addr_town"));
        assertEquals("230202", request.getParam("p_addr_town"));

        // the second screen: a choice for each of the five insurances, then the declaration
        UniversalInsurance b = Robolectric.buildActivity(UniversalInsurance.class, intent).setup().get();
        ListView list = (ListView) b.findViewById(R.id.lv_insurance);
        ListAdapter rows = list.getAdapter();
        // Rows 0 to 4 are the five insurances, so row 5 holds the commit button and the
        // declaration box.
        View commit = rows.getView(5, null, list).findViewById(R.id.btn_commit);
        // Commit checks the rows in list order and stops at the first one without a choice.
        assertEquals("请选择养老保险", tap(commit));
        // Local pension still needs a kind picked from the option list.
        rows.getView(0, null, list).findViewById(R.id.radio_local).performClick();
        rows.getView(0, null, list).findViewById(R.id.tv_choose).performClick();
        option("城镇职工基本养老保险");
        assertEquals("请选择医疗保险", tap(commit));
        // Medical insured elsewhere needs its own option too.
        rows.getView(1, null, list).findViewById(R.id.radio_other).performClick();
        rows.getView(1, null, list).findViewById(R.id.tv_choose).performClick();
        option("省外异地参保");
        assertEquals("请选择失业保险", tap(commit));
        // Unemployment under local needs no further choice.
        rows.getView(2, null, list).findViewById(R.id.radio_local).performClick();
        assertEquals("请选择工伤保险", tap(commit));
        // Not enrolled also takes a reason option.
        rows.getView(3, null, list).findViewById(R.id.radio_unadd).performClick();
        rows.getView(3, null, list).findViewById(R.id.tv_choose).performClick();
        option("单位未参保");
        assertEquals("请选择生育保险", tap(commit));
        rows.getView(4, null, list).findViewById(R.id.radio_local).performClick();
        // With all five chosen, the declaration box must still be ticked.
        assertEquals("请勾选声明条款", tap(commit));
        rows.getView(5, null, list).findViewById(R.id.checkBox).performClick();
        // Saving is asynchronous; the success toast is awaited, and then the screen must be
        // finishing.
        tap(commit);
        Screens.awaitToast("登记成功");
        assertTrue(b.isFinishing());
    }

    @Test
    public void areasLoadAgainAfterLeavingWhileLoading() {
        // The lifecycle is driven step by step, so the screen is left right after resuming while
        // the area file may still be read.
        ActivityController<UniversalBaseInfo> c = Robolectric.buildActivity(UniversalBaseInfo.class);
        // left before the areas are read, then back
        c.create().start().resume().pause().stop().restart().resume();
        Portal.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !ShadowDialog.getLatestDialog().isShowing();
            }
        });
        // Area picking works only if the areas were loaded after the return.
        c.get().findViewById(R.id.tv_choice_province).performClick();
        area("黑龙江省", "齐齐哈尔市", "龙沙区");
        assertEquals("黑龙江省齐齐哈尔市龙沙区", text(c.get(), R.id.tv_choice_province));
    }

    @Test
    public void insuranceStepWithoutExtrasAndARecycledRow() {
        // opened with no extras at all
        UniversalInsurance b = Robolectric.buildActivity(UniversalInsurance.class).setup().get();
        ListView list = (ListView) b.findViewById(R.id.lv_insurance);
        ListAdapter rows = list.getAdapter();
        // 失业 under 本地 needs no choice; its view reused for 养老 shows the choice again
        View row = rows.getView(2, null, list);
        row.findViewById(R.id.radio_local).performClick();
        assertEquals(View.GONE, row.findViewById(R.id.tv_choose).getVisibility());
        // Passing that view as convertView for row 0 must show the choice again, so a recycled row
        // does not keep another row's state.
        assertEquals(View.VISIBLE, rows.getView(0, row, list).findViewById(R.id.tv_choose).getVisibility());
    }
}
