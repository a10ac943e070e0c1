/*
 * Forwards each screen request to the HomeRespository as a suspend call and returns the
 * repository's result unchanged. Nullable string arguments are turned into empty strings with the
 * elvis operator first, so the repository never receives null for them. Page and limit pass
 * through as Int everywhere except getAllConference, which converts them to strings. The only
 * state held is the repository reference, so the methods can be called in any order, but each one
 * must run inside a coroutine.
 */
package com.norrano.laucher.viewmodel

import androidx.lifecycle.ViewModel

import com.norrano.laucher.repository.HomeRespository
import com.norrano.laucher.repository.data.ConfListBean

import okhttp3.MultipartBody

// Every repository call receives an empty string as its first (token) argument.
class HomeViewModel(
    private val repository: HomeRespository
) :ViewModel(){
    /**
     * Page, limit and tag go through unchanged, with no range check here.
     */
    suspend fun getHomePage(page: Int, limit: Int, tag: Int) = repository.getHomePage("", page, limit, tag)
    suspend fun getUserList(page: Int, limit: Int) = repository.getUserList("", page, limit)
    suspend fun getBeginList(page: Int, limit: Int) = repository.getBeginList("", page, limit)
    suspend fun getVersion(queryString: String?)= repository.getVersion("")
    /**
     * Each nullable id defaults to "" on its own; for example, shop_id null and storeId "7" reach
     * the repository as "" and "7".
     */
    suspend fun getEndList(page: Int, limit: Int, shop_id: String?, storeId: String?) = repository.getEndActivityList("", page, limit, shop_id ?: "", storeId ?: "")
    suspend fun getNewVideolist(page: Int, limit: Int, shop_id: String?, storeId: String?) = repository.getNewVideoList("", page, limit, shop_id ?: "", storeId ?: "")
    suspend fun getRecommandList(page: Int, limit: Int) = repository.getRecommandList("", page, limit)
    suspend fun getNewList(page: Int, limit: Int)= repository.getNewList("", page, limit)
    suspend fun getJVBListById(page: Int, limit: Int, uid: String?) = repository.getJVBListById("", page, limit, uid ?: "")
    /**
     * The three nullable ids are defaulted independently, so a null roleType still sends the uid
     * and storeId as given.
     */
    suspend fun getshopClassesById(page: Int, limit: Int, uid: String?, storeId: String?, roleType: String?) = repository.getShopClassesByID("", page, limit, uid ?: "", storeId ?: "", roleType ?: "")
    suspend fun getSponosorActivityList(page: Int, limit: Int) = repository.getSponorActivityList("", page, limit)
    /**
     * Takes no arguments and forwards none to the repository.
     */
    suspend fun getJinPinList() = repository.getJinPinList()
    suspend fun getShopList(page: Int, limit: Int) = repository.getShopList("", page, limit)
    suspend fun getJVBList(page: Int, limit: Int, tag: Int) = repository.getJVBList("", page, limit, tag)
    suspend fun getActivityInfo(ids: String?) = repository.getActivityInfo("", ids ?: "")
    suspend fun getMeetInfo(ids: String?) = repository.getMeetInfo("", ids ?: "")
    suspend fun getMeetInfo2(ids: String?) = repository.getMeetInfo2("", ids ?: "")
    suspend fun getOrderList(page: Int, limit: Int, tag: Int) = repository.getOrderList("", page, limit, tag)
    suspend fun getAttentionList(page: Int, limit: Int) = repository.getAttentionList("", page, limit)
    /**
     * The repository takes paging as strings here, so page 2 and limit 10 are sent as "2" and
     * "10". The declared return type fixes the result as ConfListBean.
     */
    suspend fun getAllConference(page: Int, limit: Int): ConfListBean {
        return repository.getAllConference("", page.toString(), limit.toString())
    }
    suspend fun getCollectList(page: Int, limit: Int) = repository.getCollectPage("", page, limit)
    suspend fun getConf(meetid: String?) = repository.getConf("", meetid ?: "")
    suspend fun followOperate(uid: String?, type: String?)= repository.followOperate("", uid ?: "", type ?: "")
    /**
     * A null body throws.
     */
    suspend fun uploadImage(body: MultipartBody.Part?)= repository.upLoadImage("", body!!)
    /**
     * A null id or type becomes "".
     */
    suspend fun collectOperate(id: String?, type: String?)= repository.collectOperate("", id ?: "", type ?: "")
    suspend fun courseOperate(ids: String?, status: String?) = repository.courseOperate("", ids ?: "", status ?: "")
    suspend fun editShop(name: String?, logo: String?, shop_id: String?, intro: String?, thumb: String?) =
        repository.editShop("", name ?: "", logo ?: "", shop_id ?: "", intro ?: "", thumb ?: "")
    /**
     * Every field is a String, so the compiler cannot catch misplaced arguments. The order here
     * must match the repository's parameter order, or values land in the wrong slots.
     */
    suspend fun addAcitivity(thumb: String?, name: String?, summary: String?, startTime: String?, shop_id: String?, duration: String?) =
        repository.addAcitivity("", thumb ?: "", name ?: "", summary ?: "", startTime ?: "", shop_id ?: "", duration ?: "")
    /**
     * Eleven nullable fields are each defaulted to "" and passed in declaration order. Swapping
     * two positions would silently send, for example, the normal password as the main password.
     */
    suspend fun createMeet(
        name: String?, detail: String?, startTime: String?, stopTime: String?, normalPassword: String?, mainPasssword: String?,
        repeat: String?, mainAudio: String?, mainVideo: String?, participantVideo: String?, participantAudio: String?
    ) = repository.createMeet("", name ?: "", detail ?: "", startTime ?: "", stopTime ?: "", normalPassword ?: "", mainPasssword ?: "", repeat ?: "", mainAudio ?: "", mainVideo ?: "", participantVideo ?: "", participantAudio ?: "")
    /**
     * Same mapping as addAcitivity, with id placed ahead of the other fields.
     */
    suspend fun editAcitivity(id: String?, thumb: String?, name: String?, summary: String?, startTime: String?, shop_id: String?, duration: String?) =
        repository.editAcitivity("", id ?: "", thumb ?: "", name ?: "", summary ?: "", startTime ?: "", shop_id ?: "", duration ?: "")
    suspend fun addMember(mobile: String?, name: String?) = repository.addMember("", mobile ?: "", name ?: "")
    suspend fun delMeet(cid: String?) = repository.delMeet("", cid ?: "")
    /**
     * A null newpassword is sent as "" rather than being left out.
     */
    suspend fun updateAccount(nickname: String?, newpassword: String?, avatar: String?) = repository.updateAccount("", nickname ?: "", newpassword ?: "", avatar ?: "")
    suspend fun JoinMeet(ids: String?) = repository.JoinMeet("", ids ?: "")
    suspend fun getPersonInof(uid: String?) = repository.getPersonInfo("", uid ?: "")
    suspend fun ConfirmOrder(ids: String?) = repository.ConfirmOrder("", ids ?: "")
}
