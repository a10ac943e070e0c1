/*
 * Screen for editing an existing shop-class activity. It receives an AddActivityBean under the
 * "info" extra, shows its name, start time and duration, and lets the user change them through a
 * text field, a date-time picker and an hours/minutes picker. The duration picker writes into the
 * bean as soon as an option is chosen. The name and start time are copied into the bean only when
 * the Next button is pressed. The bean is then passed to ActivityEditShopClassSecond with request
 * code 101, and this screen closes when any result comes back with result code 102.
 */
package com.norrano.laucher.activity

import android.content.Context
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

/**
 * Holds the bean being edited and the last duration picked, and rebuilds each picker on every tap.
 */
class ActivityEditShopClass : BaseActivity() {
    var mTimes: Array<String>? = null
    lateinit var viewModel:HomeViewModel
    lateinit var respository: HomeRespository
    var pvTimeLongOptions: OptionsPickerView<String>? = null
    private var mFlag = 0
    private val mCurrentConfStartTime = ""
    /**
     * Null when the launching intent has no "info" extra; every later write uses a safe call, so
     * with a null bean edits only change the on-screen labels.
     */
    private var mActivityInfoBean: AddActivityBean? = null
    private var mTimesOption = 0
    /**
     * Start at 1 hour 30 minutes, but every duration selection overwrites both fields, including
     * the 0/0 choice that is otherwise ignored.
     */
    private var mConfHour = 1
    private var mConfMinute = 30
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_shopclass)
        respository= HomeRespository(ApiService.create())
        viewModel= HomeViewModel(respository)
        // The three labels below are filled with safe calls, so a missing bean leaves them empty
        // instead of throwing.
        mActivityInfoBean= intent.getParcelableExtra("info")
        val et_content=findViewById<EditText>(R.id.et_input_content)
        et_content.setText(mActivityInfoBean?.name)
        val tv_time=findViewById<TextView>(R.id.tv_time)
        tv_time.text=mActivityInfoBean?.startTime
        val tv_time_long=findViewById<TextView>(R.id.tv_conf_time)
        tv_time_long.text=mActivityInfoBean?.duration
        findViewById<ImageView>(R.id.img_back).setOnClickListener {
            finish()
        }
        findViewById<RelativeLayout>(R.id.rl_start_time).setOnClickListener {
            textSelector()//选择开始时间

        }
        findViewById<RelativeLayout>(R.id.ll_time_long).setOnClickListener {
            popupTimeLong()//选择时长
        }
        // Runs after the layout is set, because initView looks up the spinner and button by id.
        initView()

    }

    fun initView() {
        val strings=ArrayList<String>().apply {
            add("无")
            add("每天")
            add("每周")
            add("每两周")
            add("每月")
        }
        val adapter =
            ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, strings)
        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        // Apply the adapter to the spinner
        val spinner=findViewById<Spinner>(R.id.spinner)
        spinner.adapter=adapter

        findViewById<Button>(R.id.btn_next).setOnClickListener {

            val et_content=findViewById<EditText>(R.id.et_input_content)
            // An empty name skips both copies, so the bean keeps its previous name and start time
            // while still being forwarded.
            if(!TextUtils.isEmpty(et_content.text.toString())){
                mActivityInfoBean?.name=et_content.text.toString()
                val tv_time=findViewById<TextView>(R.id.tv_time)
                mActivityInfoBean?.startTime=tv_time.text.toString()


            }
            // A bean that came in as null never becomes non-null here, so in that case the button
            // only shows the toast.
            if(mActivityInfoBean!=null){
                startActivityForResult(
                    Intent(application, ActivityEditShopClassSecond::class.java).putExtra("activity",mActivityInfoBean),101
                )
            }else{
                Toast.makeText(application,"还没有填写基础信息",Toast.LENGTH_LONG).show()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The request code is not checked, so result code 102 from any launched activity closes
        // this screen.
        if(resultCode==102){
            finish()
        }
    }

    private fun textSelector() {
        val selectedDate = Calendar.getInstance() //设置当前时间为默认时间
        val startDate = Calendar.getInstance() // 起始时间
        startDate.time = Date()
        val endDate = Calendar.getInstance() // 终止时间
        endDate.time = Date()
        endDate.add(Calendar.YEAR, 1)
        // The wheel allows dates from now until one year later, and the listener also rejects any
        // time that is not after the current moment at selection. For example, a minute that has
        // just passed while the picker was open shows the toast and changes nothing.
        val pvTime =
            TimePickerView.Builder(mContext, TimePickerView.OnTimeSelectListener { date, v ->
                //选中事件回调
                if (date.time <= Date().time) {
                    Toast.makeText(mContext, "必须大于当前时间", Toast.LENGTH_LONG).show()
                    return@OnTimeSelectListener
                }
                val selectCalendar = Calendar.getInstance()
                selectCalendar.time = date
                val startTime = TextUtils.getStringTime(selectCalendar)
                // Only the label changes here; the Next button later reads the label text back
                // into the bean's startTime.
                findViewById<TextView>(R.id.tv_time).text = startTime
            })
                .setType(booleanArrayOf(true, true, true, true, true, false)) // 显示年月日时分
                .setCancelText(getString(R.string.cancel)) //取消按钮文字
                .setSubmitText("确定") //确认按钮文字
                .setContentSize(14) //滚轮文字大小
                .setTitleSize(14) //标题文字大小
                .setSubCalSize(10)
                .setTitleText("开始时间") //标题文字
                .setOutSideCancelable(true) //点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false) //是否循环显示年月日时分秒
                .setTitleColor(resources.getColor(R.color.largeTextColor)) //标题文字颜色
                .setBgColor(resources.getColor(R.color.backgroundColorNormal)) //滚轮背景颜色
                .setDate(selectedDate)
                .setRangDate(
                    startDate,
                    endDate
                )
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false) //是否只显示中间的label
                .isDialog(false) //是否显示为对话框样式
                .build()
        pvTime.show()
    }


    private fun popupTimeLong() {
        val hourList: MutableList<String> = ArrayList()
        for (i in 0..23) hourList.add("$i" + "小时")
        val minuteList: MutableList<String> = ArrayList()
        // Stepping by 15 up to 64 gives five entries: 0, 15, 30, 45 and 60 minutes. The second
        // column index therefore times 15 equals the minutes.
        for (i in 0 until 65 step 15) minuteList.add("$i" + "分钟")
        pvTimeLongOptions =
            OptionsPickerView.Builder(
                this,
                OptionsPickerView.OnOptionsSelectListener { options1, options2, options3, v ->
                    mConfHour = options1
                    // Both fields are assigned before the 0 hours / 0 minutes case returns, so
                    // that choice still resets them to zero.
                    mConfMinute = options2 * 15
                    when {
                        options1 == 0 && options2 == 0 -> return@OnOptionsSelectListener
                        options1 == 0 -> {
                            findViewById<TextView>(R.id.tv_conf_time).text = "$mConfMinute" + "分钟"
                            // Duration is stored as total minutes in a string. Picking 0 hours and
                            // index 4 gives the label "60分钟" and the duration "60".
                            mActivityInfoBean?.duration="$mConfMinute"
                        }
                        options2 == 0 -> {
                            findViewById<TextView>(R.id.tv_conf_time).text = "$options1" + "小时"
                            // Whole hours are converted to minutes: index 2 with 0 minutes gives
                            // the duration "120".
                            mActivityInfoBean?.duration="${60*options1}"
                        }
                        else -> {
                            findViewById<TextView>(R.id.tv_conf_time).text = "$options1" + "小时" + mConfMinute + "分钟"
                            // Example: 1 hour and index 2 becomes 30 minutes, shown as "1小时30分钟"
                            // and stored as 60*1+30 = "90".
                            mActivityInfoBean?.duration="${60*options1+mConfMinute}"
                        }
                    }
                })
                .setContentTextSize(10)
                .setTitleSize(10)
                .setSubCalSize(10)
                .isDialog(false) //是否显示为对话框样式
                .build<String>()
        // Passing null for the third list gives a two-column picker, and the listener's third
        // option is not used.
        pvTimeLongOptions?.setNPicker(hourList, minuteList, null)
        pvTimeLongOptions?.show()
    }

}
