/*
 * Calls LeanCloudUtil's count, ranking and favourites helpers against the local server and reads
 * the results back through AVQuery. The SDK answers asynchronously, so every read goes through
 * CloudTestSupport.await. awaitRows repeats a query until its rows meet a condition, because
 * writes reach the server some time after the call returns. Each test starts the server from the
 * sample data and ends by clearing the store and stopping the server.
 */
package com.ralralix.brush_english;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralralix.brush_english.Object.SourceObject;
import com.ralralix.brush_english.Util.LeanCloudUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import cn.leancloud.AVObject;
import cn.leancloud.AVQuery;

@RunWith(RobolectricTestRunner.class)
public class LeanCloudUtilTest {
    @Before
    public void setUp() {
        CloudTestSupport.startServer(CloudTestSupport.DATA);
    }

    @After
    public void tearDown() {
        CloudTestSupport.clearStore();
        CloudTestSupport.stopServer();
    }

    /** The rows of cls whose key equals value, read from the server through the SDK. */
    static List<AVObject> rows(String cls, String key, Object value) {
        AtomicReference<List<AVObject>> found = new AtomicReference<>();
        new AVQuery<AVObject>(cls).whereEqualTo(key, value).findInBackground()
                .subscribe(found::set, e -> { throw new AssertionError(e); });
        CloudTestSupport.await(() -> found.get() != null);
        return found.get();
    }

    /** Waits until the server's rows of cls with key = value satisfy the condition. */
    static List<AVObject> awaitRows(String cls, String key, Object value, Predicate<List<AVObject>> condition) {
        AtomicReference<List<AVObject>> last = new AtomicReference<>();
        // Each poll runs a fresh query so a later server write is seen; last keeps the most recent
        // answer for the caller.
        CloudTestSupport.await(() -> {
            last.set(rows(cls, key, value));
            return condition.test(last.get());
        });
        return last.get();
    }

    static int count(AVQuery<AVObject> query) {
        // MIN_VALUE marks that no answer has come yet, so a real -1 from a failed count can still
        // be told apart.
        int[] count = {Integer.MIN_VALUE};
        LeanCloudUtil.getQueryCount(query, n -> count[0] = n);
        CloudTestSupport.await(() -> count[0] != Integer.MIN_VALUE);
        return count[0];
    }

    @Test
    public void getQueryCountGivesServerCountOrMinusOne() {
        // The sample data holds three NewsObject rows and three folder rows.
        assertEquals(3, count(new AVQuery<>("NewsObject")));
        assertEquals(3, count(new AVQuery<AVObject>("ProcreateObject").whereEqualTo("tag", "文件夹")));
        // With the server stopped, getQueryCount reports -1.
        CloudTestSupport.stopServer();
        assertEquals(-1, count(new AVQuery<>("NewsObject")));
    }

    @Test
    public void uppRankingIncrementsOrCreatesRow() {
        SourceObject ink = new SourceObject();
        ink.filename_zh = "墨水精选";
        LeanCloudUtil.uppRanking(ink);
        // The sample row for 墨水精选 starts at 30, so one call raises it to 31.
        awaitRows("RankingFileObject", "fileName", "墨水精选", l -> l.get(0).getInt("rankingCount") == 31);

        SourceObject fresh = new SourceObject();
        fresh.filename_zh = "新套装";
        LeanCloudUtil.uppRanking(fresh);
        // A name with no row gets a new row with count 1, and the next call increments it to 2
        // without adding a second row.
        awaitRows("RankingFileObject", "fileName", "新套装", l -> l.size() == 1 && l.get(0).getInt("rankingCount") == 1);
        LeanCloudUtil.uppRanking(fresh);
        List<AVObject> after = awaitRows("RankingFileObject", "fileName", "新套装", l -> l.get(0).getInt("rankingCount") == 2);
        assertEquals(1, after.size());
    }

    @Test
    public void favoritesAreAddedAndDeleted() {
        // One second of slack lets lastDate pass even if the server clock runs slightly behind
        // this one.
        long before = System.currentTimeMillis() - 1000;
        LeanCloudUtil.addFavorites("6650b0000000000000000001");
        AVObject favorite = awaitRows("FavoritesObject", "procreateId", "6650b0000000000000000001", l -> l.size() == 1).get(0);
        Date lastDate = favorite.getDate("lastDate");
        assertTrue(lastDate.getTime() >= before);

        // Deleting the sample's 05 favourite must leave the 01 row that was just added.
        LeanCloudUtil.deleteFavorites("6650b0000000000000000005");
        awaitRows("FavoritesObject", "procreateId", "6650b0000000000000000005", List::isEmpty);
        assertEquals(1, rows("FavoritesObject", "procreateId", "6650b0000000000000000001").size());
    }
}
