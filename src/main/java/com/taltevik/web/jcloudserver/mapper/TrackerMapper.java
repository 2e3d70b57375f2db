/*
 * Basic create, read, update and delete by primary key for Tracker records, plus a list of all of
 * them.
 */
package com.taltevik.web.jcloudserver.mapper;

import com.taltevik.web.jcloudserver.beans.Tracker;

import java.util.List;

public interface TrackerMapper {
    int deleteByPrimaryKey(Long id);

    int insert(Tracker record);

    Tracker selectByPrimaryKey(Long id);

    List<Tracker> selectAll();

    int updateByPrimaryKey(Tracker record);
}
