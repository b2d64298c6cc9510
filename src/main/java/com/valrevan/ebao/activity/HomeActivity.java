/*
 * Runs the main screen: three fragment tabs, plus a left drawer that shows the signed-in user's
 * name, unread message count, evaluation count and app version. onCreate builds the views first,
 * then fills the drawer from UserManager and registers with EventDispatcher; onDestroy
 * unregisters. Login, profile and message changes then arrive through onLoginStateChanged,
 * onMyInfoDTOChanged and onMessageDTOChanged. Each time the drawer opens, loadData asks AccountApi
 * for fresh profile data, and a successful reply is stored in UserManager. The unread count is
 * read from AppDbManager.
 */
package com.valrevan.ebao.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.ebao.update.core.UpdateManager;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.fragment.ConvenienPeopleFragment;
import com.valrevan.ebao.fragment.HallFragment;
import com.valrevan.ebao.fragment.IndexFragment;
import com.valrevan.ebao.login.activity.LoginActivity;
import com.valrevan.ebao.personal.activity.AboutActivity;
import com.valrevan.ebao.personal.activity.AccountManagementActivity;
import com.valrevan.ebao.personal.activity.MessageListActivity;
import com.valrevan.ebao.personal.activity.MineEvaluateActivity;
import com.valrevan.ebao.personal.activity.SettingActivity;
import com.valrevan.ebao.personal.listener.ArticleSelectedListener;
import com.valrevan.ebao.qiqihar.R;
import com.valrevan.ebao.store.ActivityNavigator;
import com.valrevan.ebao.store.EventDispatcher;
import com.valrevan.ebao.store.ServiceCallbackListener;
import com.valrevan.ebao.store.UserManager;
import com.valrevan.ebao.util.AppUtil;
import com.valrevan.ebao.util.ToastUtil2;
import com.valrevan.ebao.view.BadgeView;
import com.valrevan.ebao123.std.personal.dto.UserDTO;
import com.valrevan.ebao123.std.personalcCenter.dto.MyInfoDTO;

import cn.valrevan.app.api.AccountApi;
import cn.valrevan.app.api.RequestBuilder;
import cn.valrevan.app.request.callback.CallbackRegistry;
import cn.valrevan.app.init.DataCacheManager;
import cn.valrevan.app.sql.AppDbManager;

/**
 * 主页面 个人我的
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener,ServiceCallbackListener,ArticleSelectedListener {
    private LayoutInflater layoutInflater;
    /**
     * fragmentArray, mImageViewArray and mTextviewArray are read by the same index when the tabs
     * are built, and the loop counts fragmentArray, so all three must keep the same length and
     * order. The text also serves as each tab's id.
     */
    private Class[] fragmentArray = {IndexFragment.class,HallFragment.class,ConvenienPeopleFragment.class};
    private int[] mImageViewArray = {R.drawable.tab_home, R.drawable.tab_hall, R.drawable.tab_convenience};
    private String[] mTextviewArray = {"首页","大厅","便民"};
    private FragmentTabHost mTabHost;
    private Context mContext;
    /**
     * Time of the last Back press that showed the exit hint. It starts at 0, so the first press
     * always counts as more than two seconds ago.
     */
    private long mExitTime;
    private DrawerLayout drawerLayout;
    private TextView tex_username;
    private View login_lay;
    private View unlogin_lay;
    private Button btn_login;
    private View layout_about;
    private TextView versionTv;
    private View layout_message;
    private TextView tv_mes_num;
    private TextView tv_appr_num;
    private View layout_setting;
    private AppDbManager dbHelper;
    private Toast toast;
    private View layout_appraise;
    private AccountApi accountApi;
    private Intent intent;
    private BadgeView badge;
    private String userId;
    private String pMiId;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dralay_personal_center);
        // initView must run before initUserLoginState and changeMessage, because both write to
        // views that initView looks up.
        initView();
        initUserLoginState(UserManager.getInstance().getUser());
        // From here on this activity receives login, profile and message events until onDestroy
        // removes it.
        EventDispatcher.getInstance().addListener(this);
        UpdateManager.setAppKey("YOUR_UPDATE_APP_KEY");
        // getAppMetaData returns null when the key is missing, so the channel may be set to null.
        UpdateManager.setChannel(getAppMetaData(this, "UMENG_CHANNEL"));// 渠道取自 UMENG_CHANNEL 元数据
        UpdateManager.setAutoCheck(true);
        bindServiceInvoked();
        // changeMessage checks for a user again itself; this check only skips the database query
        // when nobody is signed in.
        if (UserManager.getInstance().getUser() != null) {
            changeMessage();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventDispatcher.getInstance().removeListener(this);
    }

    private void bindServiceInvoked() {
        UpdateManager.checkUpdate(this);
    }


    /**
     * Runs only when a user is signed in. This activity becomes the callback of the shared
     * AccountApi instance, so the getMyUserInfo reply comes back through finishCallBack.
     */
    public void loadData() {
        if (null != UserManager.getInstance().getUser()) {
            userId = UserManager.getInstance().getUser().getId();
            pMiId = UserManager.getInstance().getUser().getMiId();
            accountApi = AccountApi.getInstance();
            accountApi.setCallback(this);
            accountApi.getMyUserInfo(RequestBuilder.buildMyInfoRequest(userId, pMiId));
        }
    }

    /***
     *
     * @param methodName 调用Api方法名
     * @param code       调用返回 "0" 成功
     * @param data       请求返回数据(成功的业务实体对象，失败为空)
     * @param params     保留字段
     */
    @Override
    public void finishCallBack(String methodName, String code, Object data, String... params) {
        // Only a successful getMyUserInfo reply is used, and its data is cast to MyInfoDTO. Other
        // methods and failure codes are ignored.
        if ("getMyUserInfo".equals(methodName) && "0".equals(code)) {
            UserManager.getInstance().setMyInfo((MyInfoDTO) data);
        }

    }


    /**
     * A non-null dto shows the signed-in layout filled from the cached MyInfo. Null shows the
     * sign-in layout and leaves the texts as they were.
     */
    private void initUserLoginState(UserDTO dto) {
        if (dto != null) {
            unlogin_lay.setVisibility(View.GONE);
            login_lay.setVisibility(View.VISIBLE);
            changeMyinfoDto(UserManager.getInstance().getMyInfo());
        } else {
            login_lay.setVisibility(View.GONE);
            unlogin_lay.setVisibility(View.VISIBLE);
        }
    }

    private void changeMyinfoDto(MyInfoDTO dto) {
        if (dto != null) {

            // The name shown is the first non-empty value among name, real name and phone number;
            // when all are empty, user_name is shown as it is.
            if (!TextUtils.isEmpty(dto.getName())) {
                tex_username.setText(dto.getName());
            } else if (!TextUtils.isEmpty(dto.getReal_name())) {
                tex_username.setText(dto.getReal_name());
            } else if (!TextUtils.isEmpty(dto.getPhone_no())) {
                tex_username.setText(dto.getPhone_no());
            } else {
                tex_username.setText(dto.getUser_name());
            }

            // An empty count or "0" hides the badge. "7" shows 7 with the suffix, and "150" shows
            // 99+ with the suffix. The count must be a decimal integer string, since
            // Integer.valueOf parses it.
            if (TextUtils.isEmpty(dto.getEval_count())) {
                tv_appr_num.setVisibility(View.GONE);
            } else {
                if (!dto.getEval_count().equals("0")) {
                    tv_appr_num.setVisibility(View.VISIBLE);
                    if (Integer.valueOf(dto.getEval_count()) > 99) {
                        tv_appr_num.setText("99+" + getString(R.string.appr_num));
                    } else {
                        tv_appr_num.setText(dto.getEval_count() + getString(R.string.appr_num));
                    }
                } else {
                    tv_appr_num.setVisibility(View.GONE);
                }
            }

        }
    }


    /**
     * 初始化组件
     */
    private void initView(){


        // 实例化布局对象
        mContext =  this;
        layoutInflater = LayoutInflater.from(this);// 实例化布局对象
        dbHelper = AppDbManager.getInstance(this);

        // 实例化TabHost对象，得到TabHost
        mTabHost = (FragmentTabHost)findViewById(android.R.id.tabhost);
        // Tab fragments are placed in the realtabcontent container by the activity's support
        // fragment manager.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        drawerLayout =(DrawerLayout) findViewById(R.id.drawerlayout);
        drawerLayout.setScrimColor(getResources().getColor(R.color.popup_main_background));//设置侧滑遮罩颜色
        login_lay = findViewById(R.id.login_lay);
        unlogin_lay = findViewById(R.id.unlogin_lay);
        tex_username = (TextView) findViewById(R.id.tex_username);
        tv_mes_num = (TextView) findViewById(R.id.tv_mes_num);
        tv_appr_num = (TextView) findViewById(R.id.tv_appr_num);
        layout_setting = findViewById(R.id.layout_setting);
        layout_about = findViewById(R.id.layout_about);
        layout_message = findViewById(R.id.layout_message);
        layout_appraise = findViewById(R.id.layout_appraise);
        btn_login = (Button) findViewById(R.id.bt_login);
        login_lay.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        layout_setting.setOnClickListener(this);
        layout_about.setOnClickListener(this);
        layout_message.setOnClickListener(this);
        layout_appraise.setOnClickListener(this);
        findViewById(R.id.layout_update).setOnClickListener(this);
        versionTv = (TextView) findViewById(R.id.tv_version);
        setVersionName();
        // 得到fragment的个数
        int count = fragmentArray.length;
        for(int i = 0; i < count; i++){
            // 为每一个Tab按钮设置图标、文字和内容
            TabHost.TabSpec tabSpec = mTabHost.newTabSpec(mTextviewArray[i]).setIndicator(getTabItemView(i));
            // 将Tab按钮添加进Tab选项卡中
            mTabHost.addTab(tabSpec, fragmentArray[i], null);

        }
        // The drawer can be dragged open only on the first tab. On the other tabs it is locked
        // closed, so a swipe there cannot open it.
        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                if (mTabHost.getCurrentTab() == 0) {
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                }else {
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                }

            }
        });
        drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) {

            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Profile data is requested again on each opening, so the drawer shows the
                // server's latest values after the reply arrives.
                loadData();

            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }
        });

    }


    private void setVersionName() {
        //获取当前版本号
        String vname = AppUtil.getVersionName(this);

        versionTv.setText("V"+vname);
    }

    /**
     * 初始化菜单按钮
     */
    private View getTabItemView(int index){
        // Inflated without a parent, so each tab gets its own new indicator view.
        View view = layoutInflater.inflate(R.layout.tab_item_view, null);

        ImageView imageView = (ImageView) view.findViewById(R.id.imageview);
        imageView.setImageResource(mImageViewArray[index]);

        TextView textView = (TextView) view.findViewById(R.id.textview);
        textView.setText(mTextviewArray[index]);

        return view;
    }




    /**
     * 订制返回键行为，两秒内按两次退出程序
     */
    public boolean onKeyDown( int keyCode , KeyEvent event )
    {
        if( keyCode == KeyEvent.KEYCODE_BACK)
        {
            // A second Back press within 2000 ms exits. For example, a first press at 10000 ms
            // stores 10000; a press at 11500 ms gives 1500, which is not over 2000, so the app
            // closes.
            if ((System.currentTimeMillis() - mExitTime) > 2000)
            {
                ToastUtil2.show(this, "再按一次退出程序");
                mExitTime = System.currentTimeMillis();
            }
            else
            {
                /**
                 * 清除数据
                 */
                ActivityNavigator.getInstance().finishAll(null);
                EventDispatcher.getInstance().clear();
                CallbackRegistry.getInstance().clear();
                DataCacheManager.getInstance().clear();
            }
            // Back is always consumed here, so the default handling never finishes this activity
            // on its own.
            return true;
        }
        return super.onKeyDown( keyCode , event );
    }

    /**
     * 侧滑关闭或打开
     */
    public void onArticleSelected() {
        toggle();
    }

    private void toggle() {

        if (drawerLayout.isDrawerVisible(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            drawerLayout.openDrawer(Gravity.START);
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_login:
                // The drawer is closed before the login screen starts, so it is already shut when
                // the user comes back.
                drawerLayout.closeDrawers();
                intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                break;
            case R.id.login_lay:
                intent = new Intent(this, AccountManagementActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_message:
                intent = new Intent(this, MessageListActivity.class);
                // Messages and evaluations start through startActivityForUser; the other entries
                // use plain startActivity.
                startActivityForUser(intent);
                break;
            case R.id.layout_appraise:
                intent = new Intent(this, MineEvaluateActivity.class);
                startActivityForUser(intent);
                break;
            case R.id.layout_setting:
                intent = new Intent(this, SettingActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_update:
                actionUpdate();
                break;
            case R.id.layout_about:
                intent = new Intent(this, AboutActivity.class);
                startActivity(intent);
                break;
        }
    }


    /**
     * 检查更新
     */
    public void actionUpdate() {
        bindServiceInvoked();
    }

    /**
     * 登录状态改变
     * @param state   登录状态
     * @param dto     当前用户Dto
     */
    @Override
    public void onLoginStateChanged(int state, UserDTO dto  ) {

        // The layouts are updated for every state. Profile data is fetched only when the state is
        // 1, a user exists, and that user has a phone number.
        initUserLoginState(dto);
        if (state == 1) {
            if (UserManager.getInstance().getUser() != null) {
                if (!TextUtils.isEmpty(UserManager.getInstance().getUser().getPhone())) {
                    loadData();
                }
            }
        }

    }

    /**
     * 个人信息改变
     * @param myInfoDTO     新的个人信息，为空时按空信息显示
     */
    @Override
    public void onMyInfoDTOChanged(MyInfoDTO myInfoDTO ) {
        // An empty DTO replaces null, so changeMyinfoDto still redraws the name and count from
        // empty values instead of returning early and leaving the old ones on screen.
        if (myInfoDTO == null) {
            myInfoDTO = new MyInfoDTO();
        }
        changeMyinfoDto(myInfoDTO);
    }

    @Override
    public void onStartCallBack(String methodName, String... params) {

    }

    /**
     * 消息列表改变
     */
    @Override
    public void onMessageDTOChanged( ) {
        changeMessage();
    }

    private void changeMessage() {
        UserDTO user = UserManager.getInstance().getUser();
        if (user != null) {
            String miId = user.getMiId();
            // Counts the signed-in user's rows whose Read_flag is "0". Zero hides the badge; 120
            // shows 99+ with the suffix.
            int notReadCount = dbHelper.loadUnreadMessages(miId).size();
            if (notReadCount > 0) {
                tv_mes_num.setVisibility(View.VISIBLE);
                if (notReadCount > 99) {
                    tv_mes_num.setText("99+" + getString(R.string.meessage_num));
                } else {
                    tv_mes_num.setText(notReadCount + getString(R.string.meessage_num));
                }
            } else {
                tv_mes_num.setVisibility(View.GONE);
            }
        } else {
            tv_mes_num.setVisibility(View.GONE);
        }
    }

    /**
      * 获取ApplicationMetaData数据。
      * @param context
      * @param key
      * @return
      */
     public static String getAppMetaData(Context context, String key) {
         // Returns null for a null context or an empty key, when the manifest has no metadata,
         // when the key is missing or holds no string, and when the package lookup fails.
         if (context == null || TextUtils.isEmpty(key)) {
             return null;
         }
         String resultData = null;
         try {
             PackageManager packageManager = context.getPackageManager();
             if (packageManager != null) {
                 // GET_META_DATA is needed here; without it, applicationInfo.metaData is not
                 // filled in.
                 ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                 if (applicationInfo != null) {
                     if (applicationInfo.metaData != null) {
                         resultData = applicationInfo.metaData.getString(key);
                     }
                 }

             }
         } catch (PackageManager.NameNotFoundException e) {
             e.printStackTrace();
         }

         return resultData;
     }


}
