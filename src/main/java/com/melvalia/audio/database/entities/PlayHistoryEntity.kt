/*
 * Room entity holding one play-history row per album: its metadata, the track last played, and
 * sync timestamps.
 */
package com.melvalia.audio.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "ting_play_history")
class PlayHistoryEntity {

    var isSelected = false // 播放历史列表是否被选择

    /**
     * albumId is the primary key, so each album has at most one history row, and writing another
     * row for the same album clashes with the existing one.
     */
    @PrimaryKey
    var albumId: String = ""                        // 专辑id
    var title = ""                                  // 专辑标题
    var announcer = ""                              // 主播名字
    var announcerId = ""                            // 主播id
    var categoryId = ""                             // 分类id
    var category = ""                               // 分类名字
    var tagId = ""                                  // 标签id
    var tag = ""                                    // 标签名字
    var coverPath: String = ""                      // 封面
    var trackCount = 0                              // 总集数
    var trackIndex = 0                              // 当前播放索引
    var lastSyncTime: Long = 0                      // 上次更新到服务器
    var lastUpdateTime: Long = 0                    // 上次更新时间
    var lastTrackId = ""                            // 当前播放章节id
    var lastTrackTitle: String = ""                 // 当前播放章节名
    var finishStatus = 0                            // 完本状态
    var dataState = 0                               // 数据更新状态
    var time: Long = 0
}
