/*
 * Exercises the tracker mapper directly, without HTTP. insert writes the new key back into the
 * object, which then drives the select, update, selectAll and delete calls that follow.
 */
package com.taltevik.web.jcloudserver;

import static org.assertj.core.api.Assertions.assertThat;

import com.taltevik.web.jcloudserver.beans.Tracker;
import com.taltevik.web.jcloudserver.mapper.TrackerMapper;

import org.assertj.core.groups.Tuple;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class TrackerMapperTest extends ApiTestSupport {

    @Autowired
    private TrackerMapper trackerMapper;

    @Test
    void trackerRowsAreSavedReadUpdatedAndDeleted() {
        Tracker tracker = new Tracker();
        tracker.setDeveloperid("7");
        tracker.setEventstarttime(1000L);
        tracker.setTimecost(5L);
        tracker.setAction("create");
        assertThat(trackerMapper.insert(tracker)).isEqualTo(1);
        Long id = tracker.gettId();
        // usingRecursiveComparison compares field by field, so every value set before insert, plus
        // the new key, must read back unchanged.
        assertThat(trackerMapper.selectByPrimaryKey(id)).usingRecursiveComparison().isEqualTo(tracker);

        tracker.setTimecost(9L);
        tracker.setTdata("{}");
        trackerMapper.updateByPrimaryKey(tracker);
        // selectAll can include rows left by other tests, so contains only requires this row with
        // its new timecost and tdata.
        assertThat(trackerMapper.selectAll()).extracting(Tracker::gettId, Tracker::getTimecost, Tracker::getTdata)
                .contains(Tuple.tuple(id, 9L, "{}"));

        assertThat(trackerMapper.deleteByPrimaryKey(id)).isEqualTo(1);
        // After the delete, a lookup by the same key returns null.
        assertThat(trackerMapper.selectByPrimaryKey(id)).isNull();
    }
}
