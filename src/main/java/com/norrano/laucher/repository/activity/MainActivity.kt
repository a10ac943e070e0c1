/*
 * Runs the app's main screen, where the title view's tag holds the current role as "tap1" or
 * "tap2". That tag decides which fragment is shown, which drawer items are visible and which
 * entries the top-right popup offers. onCreate builds the repository and view model, wires the
 * drawer toggle, adds or recovers the three fragments, then attaches the click listeners. Role
 * changes go through updateView, which flips the tag and updates the drawer and the fragments
 * together. Sharing hands off to OnekeyShare, and leaving the app asks for confirmation before
 * logOut ends the process.
 */
package com.norrano.laucher.repository.activity

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.sharesdk.onekeyshare.OnekeyShare

import com.fenronix.khbuilib.ui.BaseActivity
import com.google.android.material.navigation.NavigationView
import com.ralnoren.khbnew.R
import com.ralnoren.khbnew.ui.NextActivity
import com.ralnoren.khbnew.utils.ToastUtils
import com.mob.MobSDK
import com.norrano.laucher.activity.ActivityAddMember
import com.norrano.laucher.activity.ActivitySetUserInfoKotlin
import com.norrano.laucher.activity.AttentionActivity
import com.norrano.laucher.activity.MyCollectionActivity
import com.norrano.laucher.activity.SetActivity
import com.norrano.laucher.adapter.TopRightAdapter
import com.norrano.laucher.fragment.ItemFragment7
import com.norrano.laucher.fragment.TapBarJVBLayoutFragment
import com.norrano.laucher.fragment.TapBarLayoutFragment
import com.norrano.laucher.repository.HomeRespository
import com.norrano.laucher.repository.api.ApiService
import com.norrano.laucher.repository.dialog.DialogConfirm
import com.norrano.laucher.repository.dialog.DialogDownProgress
import com.norrano.laucher.viewmodel.HomeViewModel

class MainActivity : BaseActivity() {

    /**
     * Created in onCreate from ApiService.create(). Because it is lateinit, reading it before
     * onCreate throws UninitializedPropertyAccessException.
     */
    lateinit var respository: HomeRespository
    lateinit var viewModel: HomeViewModel
    /**
     * Shown for the "tap1" role by updateView. It and the two fields below are set in
     * initFragment, either freshly or from the restored fragment list, and the !! uses elsewhere
     * rely on that.
     */
    private var cyFragment: TapBarLayoutFragment? = null

    /**
     * Added to fl_content, but every show/hide transaction in this class hides it.
     */
    private var itemFragment7: ItemFragment7? = null

    /**
     * Fragment for the "tap2" role. onBackPressed treats it as home and returns to it whenever it
     * is hidden.
     */
    private var itemFragment1: TapBarJVBLayoutFragment? = null

/**
 * Assigned only by showDialogProgress. setDialogProgress and DismissDialogProgress use it without
 * a check, so that method must have run first.
 */
lateinit var dialogDownProgress:DialogDownProgress

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Requested before setContentView because window features must be set before any content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.activity_main3)

        val tv_title = findViewById<TextView>(R.id.tv_title)
        // The tag starts at "tap2", matching the drawer title that initFragment writes with
        // R.string.jigou and the TapBarJVBLayoutFragment it shows first.
        tv_title.tag = "tap2"//tap1为学员 tap2为机构

        var api = ApiService.create()

        respository = HomeRespository(api)
        viewModel = HomeViewModel(respository)

        setActionBar()

        setDrawerToggle()//初始化toggle(汉堡包按钮与侧边栏内容)

        initFragment(savedInstanceState)

        setListener()//监听

    }

    /**
     * Shows a dropdown of actions for the current role under the title view. The window is dimmed
     * while the popup is open, and the dismiss listener restores it.
     */
    private fun showPopWindow(){

        val contentView: View =
            (application.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                R.layout.layout_add_popupwindow,
                null
            )

        val recyclerview: RecyclerView = contentView.findViewById(R.id.recycler_view)
        recyclerview.layoutManager = LinearLayoutManager(application)

        // The order matters because the click handler maps positions to actions by index and role.
        // "tap1" gets two entries and "tap2" gets three, with "添加会员" first in both.
        val datas = ArrayList<String>()

        var tv_title = findViewById<TextView>(R.id.tv_title)
        if(tv_title.tag.toString() =="tap1") {

            datas.add("添加会员")
            datas.add("分享下载")
        }else{
            datas.add("添加会员")
            datas.add("分享店铺")
            datas.add("分享下载")
        }

        val adapter: TopRightAdapter = TopRightAdapter(datas, application)

        recyclerview.adapter = adapter

        contentView.measure(
            View.MeasureSpec.UNSPECIFIED,
            View.MeasureSpec.UNSPECIFIED
        )

        // Fixed popup width in pixels. It is also subtracted in the dropdown offset so the popup's
        // right edge lines up with the title's right edge.
        val width = 300

        val popupWindow =
            PopupWindow(contentView, width, ViewGroup.LayoutParams.WRAP_CONTENT)

        // Being focusable and outside-touchable with a background set lets an outside touch or
        // Back close the popup, which then fires the dismiss listener.
        popupWindow.isFocusable = true
        popupWindow.isOutsideTouchable = true

        val colorDrawable = ColorDrawable(Color.TRANSPARENT)
        popupWindow.setBackgroundDrawable(colorDrawable)

        // Position 0 always opens ActivityAddMember. Position 1 shares the download under "tap1"
        // but the shop under "tap2", and position 2 shares the download only under "tap2". Each
        // branch re-reads the tag, and the popup closes after any click.
        adapter.mItemClick = object:  TopRightAdapter.comeItemClick{
            override fun onItemClick(pos: Int) {
                if(pos ==1) {
                    var tv_title = findViewById<TextView>(R.id.tv_title)
                    if(tv_title.tag.toString() =="tap1") {
                         shareAction()
                    }
                }
                if(pos ==2) {
                    var tv_title = findViewById<TextView>(R.id.tv_title)
                    if(tv_title.tag.toString() =="tap2") {
                        shareAction()
                    }
                }

                if(pos ==1) {
                    var tv_title = findViewById<TextView>(R.id.tv_title)
                    if(tv_title.tag.toString() =="tap2") {
                        shareShopAction()
                    }
                }

                if(pos ==0){
                     startActivity(Intent(application, ActivityAddMember::class.java))
                }
                popupWindow.dismiss()
            }

        }

        popupWindow.setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                backgroundAlpha(1f)
            }

        })

        // The x offset is the title's measured width minus 300. A 1080 px wide title gives 780, so
        // the 300 px popup spans 780 to 1080 under it.
        popupWindow.showAsDropDown(
            findViewById<TextView>(R.id.tv_title), findViewById<TextView>(R.id.tv_title).measuredWidth - width, 0
        );


        // Dims the whole window to 0.4 after showing; backgroundAlpha(1f) in the dismiss listener
        // undoes it.
        backgroundAlpha(0.4f)

    }

    /**
     * toInt() truncates, so 42.9f reaches setProgressBar as 42.
     */
    fun setDialogProgress(progress:Float){
        dialogDownProgress.setProgressBar(progress.toInt())
    }
    fun DismissDialogProgress(){
        dialogDownProgress.dismiss()
    }
    /**
     * Each call replaces the dialog held in the field, so later progress updates and the dismiss
     * go to the newest one.
     */
    private fun showDialogProgress(){
         this.dialogDownProgress = DialogDownProgress(application)
        this.dialogDownProgress.show()
    }

    /**
     * 设置窗口背景透明度
     *
     * @param f 透明度
     */
    private fun backgroundAlpha(f: Float) {

        // The attributes are read, changed and written back; assigning window.attributes is what
        // applies the new alpha to the activity window.
        val lp: WindowManager.LayoutParams = window.attributes
        lp.alpha = f
        window.attributes = lp

    }


    /**
     * Toggles drawer menu items by index, so it depends on the menu's item order. "tap1" hides
     * items 1, 3 and 4 and shows 2. Any other value shows 1, 3 and 4 and hides 2. Item 0 is left
     * to the callers, which retitle it.
     */
    fun updateCeBianLan(type:String){
        if(type == "tap1") {
            findViewById<NavigationView>(R.id.nav_view).menu.getItem(1).isVisible = false
            findViewById<NavigationView>(R.id.nav_view).menu.getItem(2).isVisible = true
            findViewById<NavigationView>(R.id.nav_view).menu.getItem(3).isVisible = false
            findViewById<NavigationView>(R.id.nav_view).menu.getItem(4).isVisible = false
            findViewById<NavigationView>(R.id.nav_view).menu.getItem(4).isVisible = false
        }else{
            findViewById<NavigationView>(R.id.nav_view).menu.getItem(1).isVisible = true
            findViewById<NavigationView>(R.id.nav_view).menu.getItem(2).isVisible = false
            findViewById<NavigationView>(R.id.nav_view).menu.getItem(3).isVisible = true
            findViewById<NavigationView>(R.id.nav_view).menu.getItem(4).isVisible = true
            findViewById<NavigationView>(R.id.nav_view).menu.getItem(4).isVisible = true
        }

    }
    /**
     * Any tag other than "tap1" counts as "tap2" and switches to "tap1". The tag, the drawer
     * items, item 0's title and the visible fragment are updated together. commitAllowingStateLoss
     * lets the switch go through after state is saved, but that change can be lost on restore.
     */
    fun updateView(){

        var tv_title = findViewById<TextView>(R.id.tv_title)
        if(tv_title.tag.toString() =="tap1") {
            findViewById<TextView>(R.id.tv_title).tag = "tap2"
            updateCeBianLan("tap2")
            findViewById<NavigationView>(R.id.nav_view).menu.getItem(0).title = "切换角色:(当前是"+ getString(R.string.jigou)+")"
            val transaction = supportFragmentManager.beginTransaction()
            transaction.show(itemFragment1!!).hide(itemFragment7!!).hide(cyFragment!!).commitAllowingStateLoss()
        }else{
            findViewById<TextView>(R.id.tv_title).tag = "tap1"
            updateCeBianLan("tap1")
            findViewById<NavigationView>(R.id.nav_view).menu.getItem(0).title = "切换角色:(当前是"+getString(R.string.xueyuan)+")"
            val transaction = supportFragmentManager.beginTransaction()
            transaction.show(cyFragment!!).hide(itemFragment7!!).hide(itemFragment1!!).commitAllowingStateLoss()
        }
    }

    /**
     * Builds a fresh OnekeyShare each time and shows it with MobSDK's context rather than this
     * activity.
     */
    fun shareAction() {
        val oks = OnekeyShare()
        oks.setTitle("下载地址")
        oks.setTitleUrl("http://sharesdk.cn")
        oks.setText("下载地址")
        oks.setUrl("http://share.example/#/downloadcenter")
        // 启动分享GUI
        oks.show(MobSDK.getContext())
    }
    /**
     * Same as shareAction except that no title is set.
     */
    fun shareShopAction() {
        val oks = OnekeyShare()
        oks.setTitleUrl("http://sharesdk.cn")
        oks.setText("下载地址")
        oks.setUrl("http://share.example/#/downloadcenter")
        // 启动分享GUI
        oks.show(MobSDK.getContext())
    }
    /**
     * Tapping rl_top opens the popup. Drawer selections are dispatched by item id, and the drawer
     * closes after every selection, including ids not listed below.
     */
    private fun setListener() {
        val layout = findViewById<RelativeLayout>(R.id.rl_top)
        layout.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                showPopWindow()
            }

        })

        findViewById<NavigationView>(R.id.nav_view)
            .setNavigationItemSelectedListener(object :NavigationView.OnNavigationItemSelectedListener{
                override fun onNavigationItemSelected(menuItem: MenuItem): Boolean {
                    when (menuItem.getItemId()) {
                        R.id.nav_item_collect -> {
                            startActivity(Intent(this@MainActivity, MyCollectionActivity::class.java))
                        }
                        R.id.nav_item_myatten -> {

                            startActivity(Intent(this@MainActivity, AttentionActivity::class.java))
                        }
                        R.id.nav_item_own -> {
                            startActivity(Intent(this@MainActivity, NextActivity::class.java))
                        }
                        // Only the positive button calls logOut; dismissing the dialog leaves the
                        // app running.
                        R.id.nav_item_hodgepodge -> {
                            val builder: AlertDialog.Builder = AlertDialog.Builder(this@MainActivity)
                            builder.setTitle("提示")
                                .setMessage("你确定要离开吗")
                                .setPositiveButton("确定",
                                    DialogInterface.OnClickListener { di, i -> logOut() })
                            builder.create().show()
                        }
                        R.id.nav_item_set -> {
                            startActivity(
                                Intent(
                                    this@MainActivity,
                                    SetActivity::class.java
                                )
                            )
                        }
                        // DialogConfirm is created on first use and then reused. It is shown
                        // first, and its title is then set to the current tag.
                        R.id.nav_item_switch -> {
                            if(dialogConfirm == null){
                                dialogConfirm = DialogConfirm(this@MainActivity)
                            }

                            dialogConfirm?.show()
                            if(dialogConfirm !=null){
                                dialogConfirm?.setTitle(findViewById<TextView>(R.id.tv_title).tag.toString())
                            }
                        }
                        // Shows the toast and finishes this activity without going through logOut.
                        R.id.nav_item_update ->{
                            ToastUtils.show(this@MainActivity, "账号已注销", Toast.LENGTH_SHORT)
                            finish()
                        }


                    }

                    //菜单选项被选中后，关闭侧滑菜单
                    findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(
                        Gravity.START
                    )
                    // Returning true marks the item as handled for the NavigationView.
                    return true
                }

            })
    }

    /**
     * Stays null until nav_item_switch is first selected.
     */
    var dialogConfirm:DialogConfirm? = null

    /**
     * System.exit(0) ends the whole process. Both exit confirmations, from the drawer and from
     * Back, end here.
     */
    fun logOut() {
        System.exit(0)
        finish()
    }

    /**
     * Passing the toolbar lets the toggle show its icon there and open or close drawer_layout.
     * Registering it as a drawer listener keeps the icon in step while the drawer slides, and
     * syncState matches it to the current open or closed state.
     */
    private fun setDrawerToggle() {
        val actionBarDrawerToggle = ActionBarDrawerToggle(
            this,
            findViewById(R.id.drawer_layout),
            findViewById(R.id.toolbar),
            0,
            0
        )
        findViewById<DrawerLayout>(R.id.drawer_layout).addDrawerListener(actionBarDrawerToggle)
        actionBarDrawerToggle.syncState() // 初始化状态
    }

    private fun setActionBar() {
    }

    /**
     * Fills the drawer header with the guest name "游客" and a head-image click that opens
     * ActivitySetUserInfoKotlin. It titles item 0 to match the initial "tap2" tag, then sets up
     * the fragments.
     */
    private fun initFragment(savedInstanceState: Bundle?) {
        val tv_user_name = findViewById<NavigationView>(R.id.nav_view).getHeaderView(0).findViewById<TextView>(R.id.tv_user_name)
        val img_head = findViewById<NavigationView>(R.id.nav_view).getHeaderView(0).findViewById<ImageView>(R.id.img_head)
        findViewById<NavigationView>(R.id.nav_view).menu.getItem(0).title = "切换角色:(当前是"+ getString(R.string.jigou)+")"
            tv_user_name.text = "游客"

        img_head.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                //我的资料 设置页面
                startActivity(
                    Intent(
                        application,
                        ActivitySetUserInfoKotlin::class.java
                    )
                )
            }
        })
        // On a fresh start, all three fragments go into fl_content in one transaction with only
        // itemFragment1 visible. On recreation the fragment manager has already restored them, so
        // adding them again would stack duplicates.
        if (savedInstanceState == null) {
            itemFragment1 = TapBarJVBLayoutFragment()
            itemFragment7 = ItemFragment7()

            cyFragment = TapBarLayoutFragment()
            val transaction = supportFragmentManager.beginTransaction()

            transaction.add(R.id.fl_content, itemFragment1!!)
            transaction.add(R.id.fl_content, itemFragment7!!)

            transaction.add(R.id.fl_content, cyFragment!!)
            transaction.show(itemFragment1!!).hide(itemFragment7!!).hide(cyFragment!!).commit()

        } else {
            // After recreation the fields point at the restored fragments, so Back and the role
            // switch find them.
            for (f in supportFragmentManager.fragments) when (f) {
                is TapBarJVBLayoutFragment -> itemFragment1 = f
                is ItemFragment7 -> itemFragment7 = f
                is TapBarLayoutFragment -> cyFragment = f
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * When itemFragment1 is hidden, Back shows it and hides the other two instead of leaving.
     * Otherwise it asks for confirmation and calls logOut on confirm.
     */
    override fun onBackPressed() {
        if (itemFragment1!!.isHidden) {
            val fragmentManager = supportFragmentManager
            fragmentManager.beginTransaction().show(itemFragment1!!).hide(itemFragment7!!).hide(cyFragment!!).commit()
            return
        }
        val builder: AlertDialog.Builder = AlertDialog.Builder(this)
        builder.setTitle("提示").setMessage("你确定要离开吗")
            .setPositiveButton("确定",
                DialogInterface.OnClickListener { di, i ->
                    logOut()
                })
        builder.create().show()
    }
}
