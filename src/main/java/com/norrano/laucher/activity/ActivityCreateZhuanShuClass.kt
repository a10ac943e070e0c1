/*
 * Lets the user create a meeting by choosing a start time, a length and a name, sending it to the
 * server and closing the screen on success. onCreate builds the repository and view model, makes
 * an empty AddActivityBean and wires the back, start-time and length rows, and then initView sets
 * the defaults and the Next button. textSelector and popupTimeLong write the shared fields
 * mCurrentConfStartTime, mConfHour and mConfMinute. The Next handler later reads those fields to
 * work out the end time, so the defaults of now and 90 minutes apply unless a picker was used
 * first.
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
import androidx.lifecycle.lifecycleScope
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
import kotlinx.coroutines.launch

class ActivityCreateZhuanShuClass : BaseActivity() {

    private var mTimesOption: Int = 0
    lateinit var viewModel: HomeViewModel
    lateinit var respository: HomeRespository

    /**
     * Chosen meeting length in hours and minutes, which defaults to 90 minutes until the length
     * picker is used; Next adds it to the start time to get the end time sent to the server.
     */
    var mConfHour = 1
    var mConfMinute = 30
    /**
     * Start time in the format of TextUtils.getStringTime, kept equal to the tv_time label so that
     * the end time is worked out from the same value the bean sends.
     */
    var mCurrentConfStartTime = ""
    var mTimes: Array<String>? = null
    var mActivityInfoBean: AddActivityBean? = null
    private var mFlag: Int = 0
    /**
     * Last length picker built by popupTimeLong; each tap on the length row builds a new one and
     * replaces it here.
     */
    var pvTimeLongOptions: OptionsPickerView<String>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_zhuanshu_class)
        respository = HomeRespository(ApiService.create());
        viewModel = HomeViewModel(respository);

        // Empty bean that collects the name, start time and duration as the user fills in the
        // form.
        mActivityInfoBean = AddActivityBean()
        findViewById<ImageView>(R.id.img_back).setOnClickListener { finish() }
        findViewById<RelativeLayout>(R.id.rl_start_time).setOnClickListener { textSelector() }
        findViewById<RelativeLayout>(R.id.ll_time_long).setOnClickListener { popupTimeLong() }

        initView()

    }

    /**
     * Shows the current time as the default start, fills the repeat spinner and handles Next by
     * checking the name, computing the end time and sending the create request.
     */
    fun initView() {
        var mCalendar = Calendar.getInstance()
        // Defaulting to the current moment means Next with no picked time creates a meeting that
        // starts now.
        val stringTime = TextUtils.getStringTime(mCalendar)
        this.mCurrentConfStartTime = stringTime
        findViewById<TextView>(R.id.tv_time).text = stringTime

        // 创建一个数组适配器
        val data_list = ArrayList<String>()
        data_list.add("无")
        data_list.add("每天")
        data_list.add("每周")
        data_list.add("每两周")
        data_list.add("每月")
        val arr_adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, data_list)
        // 设置样式
        arr_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        val mSpinnerLoopDays = findViewById<Spinner>(R.id.spinner)
        // 加载适配器
        mSpinnerLoopDays.adapter = arr_adapter

        findViewById<Button>(R.id.btn_next).setOnClickListener {
            // Name and start are copied into the bean only when a name is present; the check below
            // repeats the same test, so the request always carries this tap's values.
            if (!TextUtils.isEmpty(findViewById<EditText>(R.id.et_input_content).text.toString())) {
                mActivityInfoBean?.run {
                    name = findViewById<EditText>(R.id.et_input_content).text.toString()
                }
                mActivityInfoBean?.run {
                    startTime = findViewById<TextView>(R.id.tv_time).text.toString()
                }
            }
            // The meeting is created only once a name was typed; otherwise the warning shows.
            if (mActivityInfoBean != null && !TextUtils.isEmpty(findViewById<EditText>(R.id.et_input_content).text.toString())) {
                // End is start plus the chosen length: a start of 10:00 with the default 1 hour 30
                // gives 11:30, formatted the same way as the start.
                var mTimerBegin = TextUtils.normalParseTime(mCurrentConfStartTime)
                mTimerBegin.add(Calendar.HOUR_OF_DAY, mConfHour)
                mTimerBegin.add(Calendar.MINUTE, mConfMinute)
                var mEnd = TextUtils.getStringTime(mTimerBegin)

                // The request runs in lifecycleScope, so it is cancelled if the activity is
                // destroyed before the reply arrives.
                lifecycleScope.launch {
                    val response = mActivityInfoBean!!.run {
                        // Passes the name, start, computed end and the two password fields' text;
                        // the remaining arguments are fixed values.
                        viewModel.createMeet(
                            name,"",startTime,mEnd,findViewById<EditText>(R.id.tv_normal_psd).text.toString()
                            ,findViewById<TextView>(R.id.tv_main_psd).text.toString(),"n","0","0","0","0")
                    }

                    // The screen closes only when the server created the meeting; otherwise its
                    // message shows and the form stays filled.
                    if (response.code == "200") {
                        finish()
                    } else {
                        Toast.makeText(application, response.msg, Toast.LENGTH_LONG).show()
                    }
                }
            } else {
                Toast.makeText(
                    this.application, "还没有填写基础信息", Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any started screen that returns result code 102 also closes this one, whatever the
        // request code.
        if (resultCode == 102){
            finish()
        }
    }

    /**
     * Opens a wheel picker for year, month, day, hour and minute, limited to between now and one
     * year ahead, and stores a chosen future time as the start.
     */
    private fun textSelector() {
        // 可选范围：从现在起一年内
        var selectedDate = Calendar.getInstance()
        var startDate = Calendar.getInstance()
        startDate.setTime(Date())
        var endDate = Calendar.getInstance()
        endDate.setTime(Date())
        endDate.add(Calendar.YEAR, 1)// 把日期往后增加一年.整数往后推,负数往前移动

        // 时间选择器
        val pvTime = TimePickerView.Builder(mContext, object : TimePickerView.OnTimeSelectListener {
            override fun onTimeSelect(date: Date, v: View?) { //选中事件回调
                // A time at or before the current instant is refused with a toast and the earlier
                // start time stays.
                if (date.time <= Date().time) {
                    Toast.makeText(mContext, "必须大于当前时间", Toast.LENGTH_LONG).show()
                    return
                }
                val calendar = Calendar.getInstance()
                calendar.time = date
                val stringTime = TextUtils.getStringTime(calendar)

                // Field and label change together because Next reads the label into the bean and
                // the field for the end-time sum.
                mCurrentConfStartTime = stringTime
                findViewById<TextView>(R.id.tv_time)
                    .text = stringTime
            }
        })
            .setType(booleanArrayOf(true, true, true, true, true, false))// 显示年月日时分
            .setCancelText(this.getString(R.string.cancel))// 取消按钮文字
            .setSubmitText("确定")// 确认按钮文字
            .setContentSize(14)// 滚轮文字大小
            .setTitleSize(14)// 标题文字大小
            .setSubCalSize(10)
            .setTitleText("开始时间")// 标题文字
            .setOutSideCancelable(true)// 点击屏幕，点在控件外部范围时，是否取消显示
            .isCyclic(false)// 是否循环滚动
            .setTitleColor(resources.getColor(R.color.largeTextColor))// 标题文字颜色
            .setBgColor(resources.getColor(R.color.backgroundColorNormal))// 滚轮背景颜色
            .setDate(selectedDate)// 默认选中当前时间
            .setRangDate(startDate, endDate)// 起始终止年月日设定
            .setLabel("年", "月", "日", "时", "分", "秒")
            .isCenterLabel(false).isDialog(false)// 不以对话框样式显示
            .build()
        pvTime.show()
    }

    /**
     * Opens a two-wheel picker of hours (0 to 23) and quarter hours and stores the pick as the
     * meeting length used for the end time.
     */
    private fun popupTimeLong() {
        var list1 = arrayListOf<String>()
        for (item in 0..23) {
            list1.add("$item" + "小时")
        }
        var list2 = arrayListOf<String>()

        // Yields 0, 15, 30, 45 and 60, five entries, so the second wheel's index times 15 is the
        // minutes; index 4 means 60 minutes.
        for (item in 0..60 step 15) {
            list2.add("$item" + "分钟")
        }

        val pvViewOptions =
            OptionsPickerView.Builder(
                this,
                OptionsPickerView.OnOptionsSelectListener { options1, options2, options3, v ->

                    mConfHour = options1
                    // Both fields are set even for 0 hours and 0 minutes, which makes the end
                    // equal the start while the label and duration keep their earlier values.
                    mConfMinute = options2 * 15
                    if (options1 == 0 && options2 == 0) {

                    } else {
                        // Duration is stored as total minutes: options 2 and 1 show 2小时15分钟 and
                        // store 135, and options 0 and 2 show 30分钟 and store 30.
                        if (options1 == 0) {
                            findViewById<TextView>(R.id.tv_conf_time).setText((options2 * 15).toString() + "" + "分钟")
                            mActivityInfoBean?.run {
                                duration = (options2 * 15).toString()
                            }
                        } else if (options2 == 0) {
                            findViewById<TextView>(R.id.tv_conf_time).setText(options1.toString() + "" + "小时")
                            mActivityInfoBean?.run {
                                duration = (60 * options1).toString()
                            }
                        } else {
                            findViewById<TextView>(R.id.tv_conf_time).setText(
                                options1.toString() + "小时" + (options2 * 15).toString() + "分钟"
                            )
                            mActivityInfoBean?.run {
                                duration = ((60 * options1) + options2 * 15).toString()
                            }
                        }

                    }
                })
                .setContentTextSize(10)
                .setTitleSize(10)
                .setSubCalSize(10)
                .isDialog(false)
                .build<String>()
        pvTimeLongOptions = pvViewOptions
        // Only two lists are given, so the picker shows an hour wheel and a minute wheel with no
        // third wheel.
        pvViewOptions.setNPicker(list1, list2, null)
        pvViewOptions.show()
    }
}
