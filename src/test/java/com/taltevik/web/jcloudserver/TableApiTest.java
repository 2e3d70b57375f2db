/*
 * Drives the per-developer table API at /taltevik/{uid}/{table}/{job} through create, insert,
 * batchinsert, get, update, delete and dropTable. It checks both the JSON replies and, through
 * JdbcTemplate, the real tables behind them. login() makes a new developer before each test, so
 * table names never clash across tests. field and values build the JSON structure descriptions,
 * and people() fills a fixed three-row table that the query tests rely on.
 */
package com.taltevik.web.jcloudserver;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

class TableApiTest extends ApiTestSupport {

    /**
     * Extra JSON for a key column; the key must be BIGINT, since create refuses INT as a primary
     * key.
     */
    private static final String PK = ",\"isPrimaryKey\":\"true\",\"defaultValue\":\"0\"";
    private static final String ID = field("id", "BIGINT", PK);
    /**
     * The name column's [a-z]+ pattern and its nobody default, the boolean defaulting to 1 and the
     * nullable note are each exercised by the tests below.
     */
    private static final String PEOPLE = values(ID,
            field("name", "VARCHAR(64)", ",\"defaultValue\":\"nobody\",\"regexPattern\":\"[a-z]+\""),
            field("age", "INT", ",\"defaultValue\":\"0\""),
            field("active", "BOOLEAN", ",\"defaultValue\":\"1\""),
            field("note", "TEXT", ",\"nullable\":\"true\""));

    @Autowired
    private JdbcTemplate jdbcTemplate;

    /**
     * Both are reset by login() before every test.
     */
    private String uid;
    private String token;

    /**
     * For example, field("age", "INT", ",\"defaultValue\":\"0\"") gives
     * {"attributeName":"age","attributeType":"INT","defaultValue":"0"}. The extra part must start
     * with a comma or be empty.
     */
    private static String field(String name, String type, String more) {
        return "{\"attributeName\":\"" + name + "\",\"attributeType\":\"" + type + "\"" + more + "}";
    }

    private static String values(String... fields) {
        // Called with no fields it gives {"values":[]}, which the empty-structure checks use.
        return "{\"values\":[" + String.join(",", fields) + "]}";
    }

    @BeforeEach
    void login() {
        String[] developer = newDeveloper();
        uid = developer[0];
        token = developer[1];
    }

    private String url(String table, String job) {
        // The token goes in the query string; postJson also puts it in the header.
        return "/taltevik/" + uid + "/" + table + "/" + job + "?taltevikToken=" + token;
    }

    private Map create(String table, String json) {
        // Job replies wrap their result under data; create alone sends its description as JSON.
        return (Map) postJson(url(table, "create"), token, json).get("data");
    }

    private Map insert(String... fields) {
        return (Map) post(url("people", "insert"), fields).get("data");
    }

    private Map batchInsert(String rows) {
        // This URL carries no query token, so the call passes the interceptor only through the
        // Authorization header that postJson sets.
        String tokenInHeaderOnly = "/taltevik/" + uid + "/people/batchinsert";
        return (Map) postJson(tokenInHeaderOnly, token, "{\"values\":[" + rows + "]}").get("data");
    }

    /** creates the people table with ann (age 7, note hi), bob (age 3, inactive, note ho) and cid (age 12) */
    private void people() {
        create("people", PEOPLE);
        // Insertion order gives ann id 1, bob id 2 and cid id 3, which the update and delete tests
        // depend on.
        batchInsert("{\"name\":\"ann\",\"age\":7,\"active\":1,\"note\":\"hi\"},{\"name\":\"bob\",\"age\":3,\"active\":0,\"note\":\"ho\"},"
                + "{\"name\":\"cid\",\"age\":12,\"active\":1}");
    }

    private List<Map<String, Object>> get(String... fields) {
        // Rows of the get job come back under datas, not data.
        return (List) post(url("people", "get"), fields).get("datas");
    }

    private List<Object> names(String... fields) {
        return get(fields).stream().map(row -> row.get("name")).collect(Collectors.toList());
    }

    @Test
    void createMakesTheTableAndStoresItsStructure() {
        // The physical table is named people_{uid}, and its columns keep the order of the
        // description.
        assertThat(create("people", PEOPLE)).containsEntry("status", "success");
        assertThat(jdbcTemplate.query("SHOW COLUMNS FROM people_" + uid, (rs, i) -> rs.getString(1)))
                .containsExactly("id", "name", "age", "active", "note");
        assertThat(post("/taltevik/" + uid + "/tables", "taltevikToken", token)).containsEntry("data", List.of("people"));

        // The table job returns the stored column descriptions, with the string flags turned into
        // booleans.
        List<Map<String, Object>> fields = (List) post(url("people", "table")).get("datas");
        assertThat(fields).extracting("attributeName").containsExactly("id", "name", "age", "active", "note");
        assertThat(fields.get(0)).containsEntry("isPrimaryKey", true).containsEntry("attributeType", "BIGINT");
        assertThat(fields.get(1)).containsEntry("regexPattern", "[a-z]+").containsEntry("defaultValue", "nobody");
        assertThat(fields.get(4)).containsEntry("nullable", true);
    }

    @Test
    void createRefusesBadDescriptions() {
        // Every refused description answers sys_error and creates nothing, which the empty table
        // list further down confirms.
        assertThat(create("t", values(ID, field("id2", "BIGINT", PK))))
                .containsEntry("sys_error", "duplicate PrimaryKey  !");
        assertThat(create("t", values(field("id", "INT", PK))))
                .containsEntry("sys_error", "the type of PrimaryKey must be :long !");
        assertThat(create("t", values(field("name", "TEXT", ",\"defaultValue\":\"x\""))))
                .containsEntry("sys_error", "PrimaryKey is empty!");
        // A default must fit its column type: ten is not a number for INT.
        assertThat(create("t", values(ID, field("age", "INT", ",\"defaultValue\":\"ten\""))))
                .containsEntry("sys_error", "the value of age is not in number format ,give up!");
        assertThat(create("t", values(ID, field("on", "BOOLEAN", ",\"defaultValue\":\"maybe\""))).get("sys_error"))
                .asString().contains("the value of on is boolean");
        // A column that is neither nullable nor given a default is refused.
        assertThat(create("t", values(ID, field("name", "TEXT", ""))))
                .containsEntry("sys_error", "the value of name is null in create table ,give up!");
        assertThat(create("t", values())).containsEntry("sys_error", "table structure is empty!");
        // BLOB is not among the accepted types even when nullable.
        assertThat(create("t", values(ID, field("x", "BLOB", ",\"nullable\":\"true\""))))
                .containsEntry("sys_error", "invalid data type:BLOB from client!");
        // JSON without a values array is refused as missing metadata.
        assertThat(create("t", "{\"tables\":[]}"))
                .containsEntry("sys_error", "table meta data is not exsiting in the request ,give up!");
        assertThat(post("/taltevik/" + uid + "/tables", "taltevikToken", token)).containsEntry("data", List.of());

        create("people", PEOPLE);
        // The same table name cannot be created twice while the first exists.
        assertThat(create("people", PEOPLE)).containsEntry("sys_error", "table already exsit in repo!");
    }

    @Test
    void insertValidatesEachColumn() {
        create("people", PEOPLE);
        // active takes words: yes is stored as true and nah as false, as the read-back below
        // shows.
        assertThat(insert("name", "ann", "age", "7", "active", "yes", "note", "hi")).containsEntry("status", "success");
        assertThat(insert("name", "bob", "age", "3", "active", "nah")).containsEntry("status", "success");
        // A failed column is reported under its own name, and the row is not saved, so only ann
        // and bob are read back.
        assertThat(insert("name", "dan", "age", "x")).containsKey("age");
        // Leaving out name is refused even though the column has a default.
        assertThat(insert("age", "1")).containsEntry("name", "Value of name is null");
        // Eve fails the [a-z]+ pattern, and here the error is keyed by the refused value, not by
        // the column name.
        assertThat(insert("name", "Eve", "age", "1")).containsKey("Eve");

        List<Map<String, Object>> rows = get();
        assertThat(rows).extracting("name").containsExactly("ann", "bob");
        assertThat(rows).extracting("active").containsExactly(true, false);
        // bob's missing note reads back as an empty string.
        assertThat(rows).extracting("note").containsExactly("hi", "");

        // Trace: row 1 is inserted with no cm, row 2 with cm 5 and then updated to an empty
        // string. A nullable INT stores NULL in both cases, so both rows read null.
        create("sizes", values(ID, field("cm", "INT", ",\"nullable\":\"true\"")));
        assertThat((Map) post(url("sizes", "insert")).get("data")).containsEntry("status", "success");
        assertThat((Map) post(url("sizes", "insert"), "cm", "5").get("data")).containsEntry("status", "success");
        assertThat((Map) post(url("sizes", "update"), "id", "2", "cm", "").get("data")).containsEntry("status", "success");
        assertThat(jdbcTemplate.queryForList("SELECT cm FROM sizes_" + uid, Integer.class)).containsExactly(null, null);
    }

    @Test
    void batchInsertSavesAllRowsOrNone() {
        people();
        assertThat(names()).containsExactly("ann", "bob", "cid");
        // The second row lacks age, so the whole batch fails and dan from the first row is not
        // kept either.
        assertThat(batchInsert("{\"name\":\"dan\",\"age\":1,\"active\":1},{\"name\":\"eve\",\"active\":1}"))
                .containsEntry("age", "Value of age is null");
        assertThat(batchInsert("{\"name\":\"dan\",\"age\":\"old\",\"active\":1}")).containsKey("age");
        // Still the same three rows: neither failed batch wrote anything.
        assertThat(names()).containsExactly("ann", "bob", "cid");
    }

    @Test
    void getProjectsFiltersOrdersAndPages() {
        people();
        // Trace: or joins age > 5 and name = bob, which matches all three rows. age-0 sorts by age
        // descending, giving cid 12, ann 7, bob 3. Offset 1 and size 2 skip cid and keep ann and
        // bob, projected to name and age.
        List<Map<String, Object>> rows = get("projection", "name,age", "where", "age-gt-5,name-eq-bob",
                "sqlrelationship", "or", "orderby", "age-0", "offset", "1", "size", "2");
        assertThat(rows).containsExactly(Map.of("name", "ann", "age", 7), Map.of("name", "bob", "age", 3));
        assertThat(get("projection", "age").get(0)).containsOnlyKeys("age");
        // A projection naming no existing column falls back to every column.
        assertThat(get("projection", "nope").get(0)).containsKeys("id", "name", "age", "active", "note");
    }

    @Test
    void whereConditionsAndTheirFallbacks() {
        people();
        // Without sqlrelationship the conditions are joined by AND, and no row has age > 5 and
        // name bob.
        assertThat(names("where", "age-gt-5,name-eq-bob")).isEmpty();
        // AND is accepted in capitals; ann (7) and cid (12) are both over 5 and active.
        assertThat(names("where", "age-gt-5,active-eq-1", "sqlrelationship", "AND")).containsExactly("ann", "cid");
        assertThat(names("where", "age-lt-7")).containsExactly("bob");
        assertThat(names("where", "age-lteq-7")).containsExactly("ann", "bob");
        assertThat(names("where", "age-gteq-7")).containsExactly("ann", "cid");
        // like passes the SQL pattern through, so h% matches hi and ho but not cid, who has no
        // note.
        assertThat(names("where", "note-like-h%")).containsExactly("ann", "bob");
        // A value holding a single quote still runs and simply matches no row.
        assertThat(names("where", "note-eq-o'b")).isEmpty();
        // Each of these conditions is dropped instead of failing, so all three rows come back.
        // They are a missing value, an unknown column, Bob (which the name column's [a-z]+ pattern
        // would refuse), a non-number for INT, the unknown operator ne, an extra part and a bare
        // column.
        for (String ignored : new String[]{"age-gt", "nope-eq-1", "name-eq-Bob", "age-gt-abc", "age-ne-1", "age-gt-1-2", "age"}) {
            assertThat(names("where", ignored)).as(ignored).containsExactly("ann", "bob", "cid");
        }
    }

    @Test
    void orderByFormsAndFallbacks() {
        people();
        // The digit after the column gives the direction: 1 sorts ascending (bob 3, ann 7, cid 12)
        // and 0 descending.
        assertThat(names("orderby", "age-1")).containsExactly("bob", "ann", "cid");
        // Keys apply in order: active descending puts ann and cid (1) before bob (0), then age
        // ascending puts ann 7 before cid 12.
        assertThat(names("orderby", "active-0,age-1")).containsExactly("ann", "cid", "bob");
        // An unknown column is skipped and the next key still applies, so age descending gives
        // cid, ann, bob.
        assertThat(names("orderby", "nope-1,age-0")).containsExactly("cid", "ann", "bob");
        assertThat(names("orderby", "active-1,age-9")).containsExactly("bob", "cid", "ann");
        // With no usable key the rows keep their id order.
        assertThat(names("orderby", "age-9")).containsExactly("ann", "bob", "cid");
        assertThat(names("orderby", "nope-0")).containsExactly("ann", "bob", "cid");
    }

    @Test
    void updateChangesTheRowOfThePrimaryKey() {
        people();
        // update finds the row through the id field and changes only the fields sent, leaving
        // bob's row as it was.
        assertThat((Map) post(url("people", "update"), "id", "1", "age", "30", "name", "amy").get("data"))
                .containsEntry("status", "success");
        assertThat(get("where", "id-eq-1").get(0)).containsEntry("name", "amy").containsEntry("age", 30);
        assertThat(get("where", "id-eq-2").get(0)).containsEntry("name", "bob").containsEntry("age", 3);

        // Error codes: no id gives 402, a non-numeric id 404, and an empty value for the
        // non-nullable name 403; a bad age is keyed by its column, as in insert.
        assertThat((Map) post(url("people", "update"), "age", "1").get("data")).containsEntry("code", 402);
        assertThat((Map) post(url("people", "update"), "id", "one", "age", "1").get("data")).containsEntry("code", 404);
        assertThat((Map) post(url("people", "update"), "id", "1", "name", "").get("data")).containsEntry("code", 403);
        assertThat((Map) post(url("people", "update"), "id", "1", "age", "x").get("data")).containsKey("age");
    }

    @Test
    void booleanDefaultsAndValuesAreWrittenAsOneOrZero() {
        assertThat(create("flags", values(ID, field("on", "BOOLEAN", ",\"defaultValue\":\"y\""),
                field("off", "BOOLEAN", ",\"defaultValue\":\"n\"")))).containsEntry("status", "success");
        // The BOOLEAN defaults y and n are written as 1 and 0, while the key column shows no
        // default although the description gives 0.
        assertThat(jdbcTemplate.query("SHOW COLUMNS FROM flags_" + uid, (rs, i) -> rs.getString("Default")))
                .containsExactly(null, "1", "0");

        people();
        assertThat(batchInsert("{\"name\":\"dan\",\"age\":1,\"active\":true},{\"name\":\"eve\",\"age\":2,\"active\":false}"))
                .containsEntry("status", "success");
        assertThat((Map) post(url("people", "update"), "id", "1", "active", "false").get("data")).containsEntry("status", "success");
        // Trace: ann was set false by the update, bob false, cid true, then dan true and eve false
        // from the batch.
        assertThat(get()).extracting("active").containsExactly(false, false, true, true, false);
    }

    @Test
    void deleteRemovesTheListedIds() {
        people();
        // Non-numeric ids are skipped while at least one is numeric: 1 and 3 are deleted and x is
        // ignored, leaving bob.
        assertThat((Map) post(url("people", "delete"), "ids", "1,x,3").get("data")).containsEntry("status", "sucess");
        assertThat(names()).containsExactly("bob");
        // A list with no numeric id at all, or no ids field, is refused.
        assertThat((Map) post(url("people", "delete"), "ids", "x").get("data"))
                .containsEntry("sys_error", "id is not in number format !");
        assertThat((Map) post(url("people", "delete")).get("data")).containsEntry("sys_error", " id is not presented!");
    }

    @Test
    void dropTableKeepsTheDataAsideAndFreesTheName() {
        people();
        // The dropped table leaves the list and its structure is gone, so the table job answers
        // 1004.
        assertThat((Map) post(url("people", "dropTable")).get("data")).containsEntry("status", "success");
        assertThat(post("/taltevik/" + uid + "/tables", "taltevikToken", token)).containsEntry("data", List.of());
        assertThat(post(url("people", "table"))).containsEntry("code", 1004);
        // \\_ makes each underscore literal in LIKE, so only tables named people_{uid}_ plus a
        // suffix are counted; two of them remain after the drop.
        assertThat(jdbcTemplate.queryForList("SHOW TABLES LIKE 'people\\_" + uid + "\\_%'", String.class)).hasSize(2);

        // The name is free again, and the new table starts empty.
        assertThat(create("people", PEOPLE)).containsEntry("status", "success");
        assertThat(names()).isEmpty();
    }

    @Test
    void jobsOnAMissingTableSayItDoesNotExist() {
        // Jobs on a table that was never created are refused: insert and batchinsert report it
        // under sys_error, while update, delete and get report it under msg.
        assertThat((Map) post(url("ghost", "insert"), "a", "1").get("data")).containsEntry("sys_error", "table does not exsit!");
        assertThat((Map) postJson(url("ghost", "batchinsert"), token, values()).get("data"))
                .containsEntry("sys_error", "table does not exsit!");
        for (String job : new String[]{"update", "delete"}) {
            assertThat((Map) post(url("ghost", job)).get("data")).containsEntry("msg", "table does not exsit!");
        }
        assertThat(post(url("ghost", "get"))).containsEntry("msg", "table does not exsit!");
    }
}
