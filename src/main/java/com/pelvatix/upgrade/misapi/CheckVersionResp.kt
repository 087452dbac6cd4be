/*
 * Holds a version-check response and decides whether the remote version it describes is newer than
 * a given one. isNeedUpdate reads only Properties: isExistsNewUpdate can end the check early, and
 * versionNo is the remote version. Both version strings go through parseVersion into four-part
 * Version values, which are then compared part by part.
 */
package com.pelvatix.upgrade.misapi

import timber.log.Timber

class CheckVersionResp(val properties:Properties=Properties(),val records:List<Record> = emptyList()) {

    data class Properties(
            val updateRemark:String="",
            val isMustUpdate: String="",
            val versionNo:String="",
            val downloadUrl:String="",
            val isExistsNewUpdate:String="",
            val QCodeImagePath:String="",
            val adaptOSRemark:String="",
            val applyUser:String="",
            val excuteStatus:Int=0,
            val isSilentlyUpdate:String="",
            val modifyBy:String="",
            val releaseDate:String="",
            val reviewEmpID:Int=0,
            val reviewEmpName:String="",
            val reviewStatus:Int=0
    )

    data class Record(
            val QCodeImagePath: String?=null,
            val adaptOSRemark: String?=null,
            val applyUser:String?=null,
            val downloadUrl:String?=null,
            val excuteStatus:String?=null,
            val isExistsNewUpdate:String?=null,
            val isMustUpdate:String?=null,
            val isSilentlyUpdate:String?=null,
            val modifyBy:String?=null,
            val releaseDate:String?=null,
            val reviewEmpID:String?=null,
            val reviewEmpName:String?=null,
            val reviewStatus:String?=null,
            val updateRemark:String?=null,
            val versionNo:String?=null
    )

    /**
     * The parts are compared in order, and the first remote part that differs decides the result.
     * For example, current "1.2.9" against remote "1.3" gives (1,2,9,0) and (1,3,0,0); the second
     * parts are 3 > 2, so the result is true. Equal versions, or a lower remote version, give
     * false.
     */
    fun isNeedUpdate(version:String):Boolean{
        /**
         * Any value other than "0" goes on to the numeric comparison.
         */
        if(properties.isExistsNewUpdate=="0")   //如果是没有新版本
            return false
        var needUpdate = false
        val current = parseVersion(version)
        val remote = parseVersion(properties.versionNo)
        Timber.d("isNeedUpdate(): version = $version, current = $current, remote = $remote")
        if(remote.first > current.first){
            needUpdate = true
        }else if(remote.first == current.first && remote.second > current.second){
            needUpdate = true
        }else if(remote.first == current.first && remote.second == current.second && remote.third > current.third){
            needUpdate = true
        }else if(remote.first == current.first && remote.second == current.second && remote.third == current.third && remote.fourth > current.fourth){
            needUpdate = true
        }
        return needUpdate
    }

    data class Version(val first:Int,val second:Int,val third:Int,val fourth:Int)
    /**
     * Only the first four dot-separated parts are read. A part that is missing or not a number
     * becomes 0, and any parts after the fourth are ignored, so "2.x.1.7.9" parses to (2,0,1,7).
     */
    private fun parseVersion(s:String):Version{
        val splits = s.split(".")
        val f = if(splits.isNotEmpty()) splits[0].toIntOrNull() ?: 0 else 0
        val sec = if(splits.size>1) splits[1].toIntOrNull() ?: 0 else 0
        val third = if(splits.size>2) splits[2].toIntOrNull() ?: 0 else 0
        val fourth = if(splits.size>3) splits[3].toIntOrNull() ?: 0 else 0
        return Version(f, sec, third, fourth)
    }
}
