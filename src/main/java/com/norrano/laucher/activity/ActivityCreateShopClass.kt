/*
 * Collects the basic details of a new activity (a name, a start time and a duration) into an
 * AddActivityBean, then passes that bean to ActivityCreateShopClassSecond. onCreate builds the
 * repository, the view model and the bean, and wires the back, start-time and duration rows;
 * initView fills the spinner and wires the next button. The start-time picker only writes
 * formatted text into tv_time, which is copied into the bean when next is pressed, while the
 * duration picker writes total minutes straight into the bean. When the second screen returns
 * result code 102, this screen finishes too.
 */
package com.norrano.laucher.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import com.ralnoren.khbnew.R
import com.ralnoren.khbnew.base.BaseActivity
import com.ralnoren.khbnew.utils.TextUtils
import com.ralnoren.khbnew.widget.TimeOrOptionSelector.OptionsPickerView
import com.ralnoren.khbnew.widget.TimeOrOptionSelector.TimePickerView
import com.norrano.laucher.data.AddActivityBean
import com.norrano.laucher.repository.HomeRespository
import com.norrano.laucher.repository.api.ApiService
import com.norrano.laucher.viewmodel.HomeViewModel

import java.util.ArrayList
import java.util.Calendar
import java.util.Date

class ActivityCreateShopClass:BaseActivity() {

    lateinit var respository: HomeRespository
    lateinit var viewModel:HomeViewModel
    /**
     * Nullable and created in onCreate; every write goes through ?.let, so writes are skipped if
     * it is ever null.
     */
    private var mActivityInfoBean :AddActivityBean? = null


    private val mCurrentConfStartTime = ""
    private var mFlag :Int = 0
    /**
     * Hold the last confirmed duration selection; they keep 1 and 30 until the duration picker is
     * first confirmed.
     */
    private var mConfHour = 1
    private var mConfMinute = 30

    var mTimes:Array<String>? = null
    private var mTimesOption :Int = 0

    /**
     * Kept in a field so the picker built in popupTimeLong stays referenced; a new one replaces it
     * on every tap of the duration row.
     */
    var pvTimeLongOptions : OptionsPickerView<String>?= null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_shopclass)
        // Built before any click handler can run; reading these lateinit fields earlier would
        // throw.
        respository = HomeRespository(ApiService.create())
        viewModel = HomeViewModel(respository)
        // One bean per activity instance, so the duration set by the picker and the name and time
        // set on next build up in the same object.
        mActivityInfoBean = AddActivityBean()
        findViewById<ImageView>(R.id.img_back).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })
        findViewById<RelativeLayout>(R.id.rl_start_time).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                textSelector()
            }
        })
        findViewById<RelativeLayout>(R.id.ll_time_long).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                popupTimeLong()

            }
        })
        initView()

    }
    /**
     * Fills the spinner with five fixed repeat options and wires the next button, which checks the
     * name field before moving on.
     */
    fun initView() {
        var list = ArrayList<String>()
        list.add("无")
        list.add("每天")
        list.add("每周")
        list.add("每两周")
        list.add("每月")
        var adapter = ArrayAdapter(this,android.R.layout.simple_spinner_item,list)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        var spinner = findViewById<Spinner>(R.id.spinner)
        spinner.adapter = adapter
        findViewById<Button>(R.id.btn_next).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                var text = findViewById<EditText>(R.id.et_input_content)
                // Name and start time are copied into the bean only when the name field is
                // non-empty.
                if(!TextUtils.isEmpty(text.text.toString())){
                    mActivityInfoBean?.let {
                        it.name = findViewById<EditText>(R.id.et_input_content).text.toString()
                    }
                    mActivityInfoBean?.let {
                        it.startTime = findViewById<TextView>(R.id.tv_time).text.toString()
                    }
                }
                // The next screen opens only once a name was typed; otherwise the warning shows.
                if (mActivityInfoBean!=null && !TextUtils.isEmpty(text.text.toString())){
                    // Request code 101 pairs with onActivityResult; the bean goes in as the
                    // "activity" extra, so AddActivityBean must be Serializable or Parcelable for
                    // putExtra to accept it.
                    startActivityForResult(Intent(getApplication(),ActivityCreateShopClassSecond::class.java)
                        .putExtra("activity",mActivityInfoBean),101)
                } else {
                    Toast.makeText(getApplication(),"还没有填写基础信息",Toast.LENGTH_LONG).show()
                }
            }
        })

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the result code is checked: 102 from the second screen closes this one as well,
        // whatever the request code.
        if (resultCode == 102) {
            finish()
        }
    }

    /**
     * Opens a year-month-day-hour-minute picker limited to the span from now to one year ahead,
     * starting on the current time.
     */
    private fun textSelector() {
        var selectDate = Calendar.getInstance()
        var startDate: Calendar = Calendar.getInstance()
        startDate.setTime(Date())
        var endDate: Calendar = Calendar.getInstance()
        endDate.setTime(Date())
        // The upper bound is one year after the moment the picker is opened.
        endDate.add(Calendar.YEAR, 1)

        //时间选择器
        var  pvTime = TimePickerView.Builder(mContext,
            TimePickerView.OnTimeSelectListener() { date, v ->//选中事件回调
                if (date.time <= Date().time) {
                    // A chosen time at or before the current instant is rejected with a toast, and
                    // tv_time keeps its previous text.
                    Toast.makeText(mContext, "必须大于当前时间", Toast.LENGTH_LONG).show()
                    return@OnTimeSelectListener
                }
                var selectTime = Calendar.getInstance()
                selectTime.setTime(date)
                // The formatted string, not the Date, is what later becomes the bean's startTime.
                var time = TextUtils.getStringTime(selectTime)
                findViewById<TextView>(R.id.tv_time).text = time
            }).setType(booleanArrayOf(true, true, true, true, true, false))// 显示年月日时分，不显示秒
                .setCancelText(getString(R.string.cancel))//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setContentSize(14)//滚轮文字大小
                .setTitleSize(14)//标题文字大小
                .setSubCalSize(10)
                .setTitleText("开始时间")//标题文字
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .setTitleColor(resources.getColor(R.color.largeTextColor))//标题文字颜色
                .setBgColor(resources.getColor(R.color.backgroundColorNormal))//滚轮背景颜色
                .setDate(selectDate)// 初始选中当前时间
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setLabel("年", "月", "日", "时", "分", "秒")//年月日时分秒的label
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(false)//是否显示为对话框样式
                .build()

        pvTime.show()
    }

    /**
     * 选择Time long
     */
    private fun popupTimeLong() {
        // Hour wheel has 24 entries, index equal to hours (0 to 23).
        val options1Items = ArrayList<String>()
        for (i in 0..23)
            options1Items.add("${i}小时")
        val options2Items = ArrayList<String>()
        // Minute wheel gets 0, 15, 30, 45 and 60, so a wheel index times 15 gives the minutes.
        for (i in 0 until 65 step 15)
            options2Items.add("${i}分钟")

        pvTimeLongOptions = OptionsPickerView.Builder(this, OptionsPickerView.OnOptionsSelectListener
        { options1, options2, _, _ ->
            //返回的分别是三个级别的选中位置
            mConfHour = options1
            // Example: hour index 2 and minute index 3 give mConfHour 2 and mConfMinute 45, label
            // "2小时45分钟" and duration "165".
            mConfMinute = options2 * 15
            // With both indexes 0 the label and the bean's duration are left unchanged, though
            // mConfHour and mConfMinute are still set to 0.
            if (options1 == 0 && options2 == 0) {

            } else {
                if (options1 == 0) {
                    findViewById<TextView>(R.id.tv_conf_time).text = "${options2 * 15}分钟"
                    mActivityInfoBean?.let {
                        it.duration = (options2 * 15).toString()
                    }
                } else if (options2 == 0) {
                    findViewById<TextView>(R.id.tv_conf_time).text = "${options1}小时"
                    mActivityInfoBean?.let {
                        // Whole hours are stored as minutes, e.g. index 3 gives "180".
                        it.duration = (options1 * 60).toString()
                    }
                } else {
                    findViewById<TextView>(R.id.tv_conf_time).text = "${options1}小时${options2 * 15}分钟"
                    mActivityInfoBean?.let {
                        // The last minute index counts as 60, so hour 1 with index 4 stores "120"
                        // while the label shows "1小时60分钟".
                        it.duration = (options1 * 60 + options2 * 15).toString()
                    }
                }
            }
        }).setContentTextSize(10).setTitleSize(10).setSubCalSize(10).isDialog(false)
            .build<String>()
        // The third list is null, so the picker shows only the hour and minute wheels.
        pvTimeLongOptions?.setNPicker(options1Items, options2Items, null)
        pvTimeLongOptions?.show()
    }
}
