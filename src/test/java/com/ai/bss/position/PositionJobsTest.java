/*
 * Integration tests that boot the PositionApp Spring context, call the command and query services
 * through CommonRequest wrappers, and check the results both through the services and with direct
 * SQL. Every test starts from emptied position, log, area, ownership and in/out tables. The
 * helpers build positions, areas and ownership links, read the stored tag list and polygon, and
 * assert that a call throws a business exception carrying a given response code. Each test uses
 * its own area-set ids so that lookups by set never pick up rows from another test's data.
 */
package com.ai.bss.position;

import com.ai.abc.api.exception.ComponentBusinessException;
import com.ai.abc.api.model.CommonRequest;
import com.ai.bss.components.common.model.PageBean;
import com.ai.bss.position.model.EntityPosition;
import com.ai.bss.position.model.MapArea;
import com.ai.bss.position.model.MapAreaBelongEntity;
import com.ai.bss.position.model.MapAreaBusinessType;
import com.ai.bss.position.model.responsecode.PositionResponseCode;
import com.ai.bss.position.repository.MapAreaBusinessTypeProcessorRepository;
import com.ai.bss.position.service.api.EntityPositionCommand;
import com.ai.bss.position.service.api.EntityPositionQuery;
import com.ai.bss.position.service.api.MapAreaChangeProcessor;
import com.ai.bss.position.service.api.MapAreaCommand;
import com.ai.bss.position.service.api.MapAreaQuery;
import com.ai.bss.position.service.api.outparam.LoadMapViewParam;
import com.ai.bss.position.services.ability.maparea.manager.MapAreaManagerFactory;
import com.alibaba.fastjson.JSON;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.ApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

import static org.junit.jupiter.api.Assertions.*;

/**
 * 每个作业一个测试，经由 PositionApp 创建的上下文中的服务，在 MariaDB 上运行
 */
@SpringBootTest(classes = PositionApp.class)
class PositionJobsTest {

    @Autowired
    EntityPositionCommand entityPositionCommand;

    @Autowired
    EntityPositionQuery entityPositionQuery;

    @Autowired
    MapAreaCommand mapAreaCommand;

    @Autowired
    MapAreaQuery mapAreaQuery;

    @Autowired
    JdbcTemplate jdbcTemplate;

    /**
     * Runs before every test. The seeded business-type processor rows are not in this list, and
     * the startup test relies on that. Any table that a job writes and that a later test counts
     * without a filter, such as the in/out log, must be listed here.
     */
    @BeforeEach
    void clearRows() {
        for (String table : Arrays.asList("po_entity_position", "po_entity_position_log", "po_map_area", "po_map_area_belong_entity",
                "po_entity_maparea_in_out_rel", "po_entity_maparea_in_out_log")) {
            jdbcTemplate.update("delete from " + table);
        }
    }

    /**
     * Wraps the data with CommonRequest's defaults of page 1 and size 10; tests that need paging
     * set a smaller size on the returned request.
     */
    private static <T> CommonRequest<T> request(T data) {
        return new CommonRequest<>(data);
    }

    /**
     * Sets the map-area set and the in/out set to the same id; the map-view test overrides the
     * in/out id afterwards.
     */
    private static EntityPosition position(String entityType, String entityId, String longitude, String latitude, Long setId) {
        EntityPosition position = new EntityPosition();
        position.setEntityType(entityType);
        position.setEntityId(entityId);
        position.setLongitude(longitude);
        position.setLatitude(latitude);
        position.setMapAreaSetId(setId);
        position.setInOutMapAreaSetId(setId);
        return position;
    }

    private MapArea createArea(String name, String mapType, String businessType, String content, Long setId) {
        return mapAreaCommand.createMapArea(request(area(name, mapType, businessType, content, setId))).getData();
    }

    /**
     * Every area built here starts with data status '1'; lookUpMapAreas and searchMapAreas set
     * some rows to '0' through SQL to see which queries leave them out.
     */
    private static MapArea area(String name, String mapType, String businessType, String content, Long setId) {
        MapArea area = new MapArea();
        area.setMapAreaName(name);
        area.setMapType(mapType);
        area.setBusinessType(businessType);
        area.setMapAreaContent(content);
        area.setDataStatus("1");
        area.setMapAreaSetId(setId);
        return area;
    }

    /**
     * The entity type and belong type are fixed and only the area id and entity id vary, so two
     * calls with the same pair describe the same link, which the duplicate check in
     * errorsCarryTheirResponseCodes needs.
     */
    private MapAreaBelongEntity belong(Long mapAreaId, String entityId) {
        MapAreaBelongEntity belong = new MapAreaBelongEntity();
        belong.setMapAreaId(mapAreaId);
        belong.setEntityType("ORG");
        belong.setEntityId(entityId);
        belong.setBelongType("OWNER");
        return belong;
    }

    /**
     * Reads the CHAR_VALUE_SET JSON straight from the position row and returns its tagList.
     * queryForObject needs exactly one row for the entity id, and tests that expect no tags check
     * the column for null directly instead.
     */
    private List<Object> storedTags(String entityId) {
        String charValueSet = jdbcTemplate.queryForObject("select CHAR_VALUE_SET from po_entity_position where ENTITY_ID = ?", String.class, entityId);
        return JSON.parseObject(charValueSet).getJSONArray("tagList");
    }

    /**
     * Reads the stored geometry back through the database's ST_AsText, which writes no space after
     * commas, so expected strings look like POLYGON((0 0,1 0,...)).
     */
    private String shape(Long mapAreaId) {
        return jdbcTemplate.queryForObject("select ST_AsText(MAP_AREA_SHAPE) from po_map_area where MAP_AREA_ID = ?", String.class, mapAreaId);
    }

    /**
     * Passes only if the job throws ComponentBusinessException and its response code equals the
     * enum's code; no exception, or an exception of another type, fails inside assertThrows.
     */
    private static void assertCode(PositionResponseCode code, Executable job) {
        ComponentBusinessException e = assertThrows(ComponentBusinessException.class, job);
        assertEquals(code.getCode(), e.getResponse().getCode());
    }

    /**
     * Startup must leave exactly three seeded processor rows, and each class they name must
     * resolve to a bean in the context that implements MapAreaChangeProcessor. A class missing
     * from the classpath, or one with no bean, makes the test throw.
     */
    @Test
    void startHasSchemaSeedAndEveryProcessorBean(@Autowired MapAreaBusinessTypeProcessorRepository processorRepository,
                                                 @Autowired ApplicationContext context) throws Exception {
        Map<String, String> processors = new HashMap<>();
        // Keys each row as businessType|relType, for example LIMIT|OUT, mapped to processClassName
        // from its processInfo JSON; two rows with the same pair would collapse into one key and
        // change the size.
        processorRepository.findAll().forEach(item -> processors.put(item.getMapAreaBusinessType() + "|" + item.getRelType(),
                JSON.parseObject(item.getProcessInfo()).getString("processClassName")));
        assertEquals(3, processors.size());
        for (String key : Arrays.asList("FORBIDDEN|IN", "LIMIT|IN", "LIMIT|OUT")) {
            assertTrue(context.getBean(Class.forName(processors.get(key))) instanceof MapAreaChangeProcessor, key);
        }
    }

    /**
     * One worker reports three times in set 1 against a forbidden square covering longitude 116 to
     * 117 and latitude 39 to 40 and a limit circle of radius 5000. It enters both, moves within
     * both, then leaves only the circle.
     */
    @Test
    void reportEntersStaysAndLeavesGeoAndRadiusAreas() throws Throwable {
        MapArea forbidden = createArea("禁区", "GEO", "FORBIDDEN", "POLYGON((116 39, 117 39, 117 40, 116 40, 116 39))", 1L);
        MapArea circle = area("限区", "RAD", "LIMIT", null, 1L);
        circle.setLongitude("116.5");
        circle.setLatitude("39.5");
        circle.setRadius("5000");
        MapArea limit = mapAreaCommand.createMapArea(request(circle)).getData();

        // 39.51 is 0.01 degrees north of the circle centre, about 1.1 km, and lies inside the
        // square, so both relations become IN and both areas come back aggregated with w1
        // attached.
        LoadMapViewParam entered = entityPositionCommand.handlePositionChange(request(position("WOR", "w1", "116.5", "39.51", 1L))).getData();
        assertEquals(2, entered.getAggregatedMapAreaList().size());
        assertNull(entered.getUnaggregatedEntityPositionList());
        assertEquals("w1", entered.getAggregatedMapAreaList().get(0).getEntityPositionList().get(0).getEntityId());
        // Tags follow area membership: 020 stays while w1 is in the forbidden area, and 015 goes
        // when it leaves the circle.
        assertEquals(Arrays.asList("020", "015"), storedTags("w1"));
        assertEquals(2, jdbcTemplate.queryForObject("select count(*) from po_entity_maparea_in_out_rel where REL_TYPE = 'IN'", Integer.class));

        // About 2.2 km from the centre and still inside both areas, so no relation changes:
        // nothing is aggregated, the position comes back unaggregated with its new latitude, and
        // the tags stay as they were.
        LoadMapViewParam stayed = entityPositionCommand.handlePositionChange(request(position("WOR", "w1", "116.5", "39.52", 1L))).getData();
        assertTrue(stayed.getAggregatedMapAreaList().isEmpty());
        assertEquals("39.52", stayed.getUnaggregatedEntityPositionList().get(0).getLatitude());
        assertEquals(Arrays.asList("020", "015"), storedTags("w1"));

        // 离开圆形限制区域，仍在禁止区域内
        LoadMapViewParam left = entityPositionCommand.handlePositionChange(request(position("WOR", "w1", "116.9", "39.9", 1L))).getData();
        assertEquals(Arrays.asList(limit.getMapAreaId()), left.getAggregatedMapAreaList().stream().map(MapArea::getMapAreaId).collect(Collectors.toList()));
        assertEquals(1, left.getUnaggregatedEntityPositionList().size());
        assertEquals(Arrays.asList("020"), storedTags("w1"));
        // The relation row is updated in place rather than added, since queryForObject needs
        // exactly one row per area.
        assertEquals("OUT", jdbcTemplate.queryForObject("select REL_TYPE from po_entity_maparea_in_out_rel where MAP_AREA_ID = ?", String.class, limit.getMapAreaId()));
        assertEquals("IN", jdbcTemplate.queryForObject("select REL_TYPE from po_entity_maparea_in_out_rel where MAP_AREA_ID = ?", String.class, forbidden.getMapAreaId()));
        // Two entries plus one exit give three in/out log rows, and the stay adds none. Each
        // report writes one position log row, while the position table keeps a single row for w1.
        assertEquals(3, jdbcTemplate.queryForObject("select count(*) from po_entity_maparea_in_out_log", Integer.class));
        assertEquals(3, jdbcTemplate.queryForObject("select count(*) from po_entity_position_log where ENTITY_ID = 'w1'", Integer.class));
        assertEquals(1, jdbcTemplate.queryForObject("select count(*) from po_entity_position", Integer.class));
        // 同时上报的请求各用自己的围栏管理器
        for (String mapType : Arrays.asList("GEO", "RAD")) {
            assertNotSame(MapAreaManagerFactory.createMapAreaManager(mapType), MapAreaManagerFactory.createMapAreaManager(mapType), mapType);
        }
    }

    /**
     * An area whose core entity is CAR c1 takes that car's reported coordinates as its own, while
     * its polygon stays unchanged.
     */
    @Test
    void reportMovesTheAreasOfItsCoreEntityAndKeepsTheirShape() throws Throwable {
        MapArea area = area("车辆周边", "GEO", "LIMIT", "POLYGON((0 0, 1 0, 1 1, 0 1, 0 0))", 2L);
        area.setCoreEntityType("CAR");
        area.setCoreEntityId("c1");
        Long mapAreaId = mapAreaCommand.createMapArea(request(area)).getData().getMapAreaId();

        // The report's set id 3 differs from the area's set 2, yet the area still moves, so here
        // the match goes by core entity.
        entityPositionCommand.handlePositionChange(request(position("CAR", "c1", "30.5", "31.5", 3L)));

        MapArea moved = mapAreaQuery.loadMapArea(request(mapAreaId)).getData();
        assertEquals("30.5", moved.getLongitude());
        assertEquals("31.5", moved.getLatitude());
        assertEquals("POLYGON((0 0,1 0,1 1,0 1,0 0))", shape(mapAreaId));
    }

    /**
     * Create, modify and load round-trip through the services; after deletion, a load still
     * returns a response, with null data.
     */
    @Test
    void keepPositionRecords() {
        EntityPosition created = entityPositionCommand.createEntityPosition(request(position("WOR", "w2", "1", "2", 4L))).getData();
        created.setLongitude("5");
        entityPositionCommand.modifyEntityPosition(request(created));
        assertEquals("5", entityPositionQuery.loadEntityPosition(request(created.getEntityPositionId())).getData().getLongitude());
        entityPositionCommand.deleteEntityPosition(request(created));
        assertNull(entityPositionQuery.loadEntityPosition(request(created.getEntityPositionId())).getData());
    }

    /**
     * Three set-5 positions are backdated 30 minutes, then fresh reports again. A timeout call
     * with 10 must tag only stale, because fresh is 0 minutes old and staleCar is not a WOR.
     */
    @Test
    void timeoutTagsOnlyStaleWorkerPositions() throws Throwable {
        for (EntityPosition position : Arrays.asList(position("WOR", "stale", "1", "1", 5L), position("WOR", "fresh", "1", "1", 5L),
                position("CAR", "staleCar", "1", "1", 5L))) {
            entityPositionCommand.createEntityPosition(request(position));
        }
        jdbcTemplate.update("update po_entity_position set CHANGE_TIME = NOW() - INTERVAL 30 MINUTE");
        // 再次上报的位置重新计时
        entityPositionCommand.handlePositionChange(request(position("WOR", "fresh", "2", "2", 5L)));
        // A TIMESTAMPDIFF of 0 shows that the report rewrote CHANGE_TIME to the current time.
        assertEquals(0, jdbcTemplate.queryForObject("select TIMESTAMPDIFF(MINUTE, CHANGE_TIME, NOW()) from po_entity_position where ENTITY_ID = 'fresh'", Integer.class));

        entityPositionCommand.entityPositionTimeout(request(10));

        assertEquals(Arrays.asList("030"), storedTags("stale"));
        // A null column means no tag JSON was written for that row.
        assertNull(jdbcTemplate.queryForObject("select CHAR_VALUE_SET from po_entity_position where ENTITY_ID = 'fresh'", String.class));
        assertNull(jdbcTemplate.queryForObject("select CHAR_VALUE_SET from po_entity_position where ENTITY_ID = 'staleCar'", String.class));
    }

    @Test
    void lookUpPositions() {
        EntityPosition inSet = entityPositionCommand.createEntityPosition(request(position("WOR", "w3", "1", "1", 6L))).getData();
        entityPositionCommand.createEntityPosition(request(position("WOR", "w4", "1", "1", 0L)));

        assertEquals("w3", entityPositionQuery.loadEntityPosition(request(inSet.getEntityPositionId())).getData().getEntityId());
        assertEquals("w3", entityPositionQuery.loadEntityPositionList(request(6L)).getData().get(0).getEntityId());
        // A null set id gives a list that starts with w4, the position saved with set id 0.
        assertEquals("w4", entityPositionQuery.loadEntityPositionList(request((Long) null)).getData().get(0).getEntityId());
        assertEquals(inSet.getEntityPositionId(), entityPositionQuery.findByEntityId(request("w3")).getData().get(0).getEntityPositionId());
    }

    /**
     * Three reports for t1 write three log rows, and each row is then given a day equal to its
     * longitude, so the oldest row is the one reported second.
     */
    @Test
    void traceIsAPageOfLogRowsOldestFirst() throws Throwable {
        for (String longitude : Arrays.asList("3", "1", "2")) {
            entityPositionCommand.handlePositionChange(request(position("WOR", "t1", longitude, "1", 7L)));
        }
        // CONCAT builds each timestamp from the LONGITUDE column, giving days 3, 1 and 2 at 10:00.
        jdbcTemplate.update("update po_entity_position_log set CREATE_DATE = CONCAT('2026-01-0', LONGITUDE, ' 10:00:00')");

        Map<String, Object> condition = new HashMap<>();
        condition.put("entityId", "t1");
        condition.put("startTime", "2026-01-01 12:00:00");
        CommonRequest<Map<String, Object>> traceRequest = request(condition);
        traceRequest.setPageSize(1);
        PageBean<Map<String, Object>> page = entityPositionQuery.queryEntityTraceByCondition(traceRequest).getData();

        // Noon of day 1 excludes the day-1 row, so the total is 2, while the page of size 1 holds
        // only the oldest remaining row, day 2, returned as a formatted string.
        assertEquals(2, page.getTotal());
        assertEquals(1, page.getData().size());
        assertEquals("2026-01-02 10:00:00", page.getData().get(0).get("createDate"));

        // Adding an end at noon of day 2 drops the day-3 row and leaves one.
        condition.put("endTime", "2026-01-02 12:00:00");
        assertEquals(1, entityPositionQuery.queryEntityTraceByCondition(request(condition)).getData().getTotal());
    }

    /**
     * The triangle is stored and read back as WKT, replaced by a modify, and then deleting the
     * area also removes its ownership link.
     */
    @Test
    void keepMapAreas() {
        MapArea area = createArea("区域", "GEO", "LIMIT", "POLYGON((0 0, 1 0, 1 1, 0 0))", 8L);
        assertEquals("POLYGON((0 0,1 0,1 1,0 0))", shape(area.getMapAreaId()));

        MapArea loaded = mapAreaQuery.loadMapArea(request(area.getMapAreaId())).getData();
        loaded.setMapAreaContent("POLYGON((0 0, 2 0, 2 2, 0 0))");
        mapAreaCommand.modifyMapArea(request(loaded));
        assertEquals("POLYGON((0 0,2 0,2 2,0 0))", shape(area.getMapAreaId()));

        mapAreaCommand.createMapAreaEntityRela(request(belong(area.getMapAreaId(), "o1")));
        // The ids go in as a list of strings; a belong-entity count of 0 afterwards shows that the
        // links are removed with the area.
        mapAreaCommand.deleteMapArea(request(Arrays.asList(String.valueOf(area.getMapAreaId()))));
        assertEquals(0, jdbcTemplate.queryForObject("select count(*) from po_map_area", Integer.class));
        assertEquals(0, jdbcTemplate.queryForObject("select count(*) from po_map_area_belong_entity", Integer.class));
    }

    @Test
    void relateMapAreasAndEntities() {
        MapArea area = createArea("区域", "GEO", "LIMIT", "POLYGON((0 0, 1 0, 1 1, 0 0))", 8L);
        MapAreaBelongEntity first = mapAreaCommand.createMapAreaEntityRela(request(belong(area.getMapAreaId(), "o1"))).getData();
        MapAreaBelongEntity second = mapAreaCommand.createMapAreaEntityRela(request(belong(area.getMapAreaId(), "o2"))).getData();

        mapAreaCommand.deleteMapAreaEntityRela(request(Arrays.asList(String.valueOf(first.getMapAreaBelongEntityId()))));

        assertEquals(Arrays.asList(second.getMapAreaBelongEntityId()),
                jdbcTemplate.queryForList("select MAP_AREA_BELONG_ENTITY_ID from po_map_area_belong_entity", Long.class));
    }

    /**
     * Both areas get core entity 'core', but only owned keeps data status '1', so the core-entity
     * lookup returns just owned, while the belong-entity and all-area queries below still return
     * the inactive area.
     */
    @Test
    void lookUpMapAreas() {
        MapArea owned = createArea("甲", "GEO", "LIMIT", "POLYGON((0 0, 1 0, 1 1, 0 0))", 9L);
        MapArea other = createArea("乙", "GEO", "LIMIT", "POLYGON((0 0, 1 0, 1 1, 0 0))", 9L);
        // IF sets '1' for owned and '0' for every other row in a single statement.
        jdbcTemplate.update("update po_map_area set CORE_ENTITY_ID = 'core', DATA_STATUS = IF(MAP_AREA_ID = ?, '1', '0')", owned.getMapAreaId());
        mapAreaCommand.createMapAreaEntityRela(request(belong(owned.getMapAreaId(), "o1")));

        assertEquals("甲", mapAreaQuery.loadMapArea(request(owned.getMapAreaId())).getData().getMapAreaName());
        assertEquals(Arrays.asList(owned.getMapAreaId()), mapAreaQuery.queryMapAreaByCoreEntityId(request("core")).getData()
                .stream().map(MapArea::getMapAreaId).collect(Collectors.toList()));

        Map<String, Object> belongCondition = new HashMap<>();
        belongCondition.put("belongEntityType", "ORG");
        belongCondition.put("belongEntityId", "o1");
        assertEquals(1, mapAreaQuery.queryMapAreaByBelongEntity(request(belongCondition)).getData().size());
        // With belong entity id '0' the query returns both areas, including the one with no link
        // at all.
        belongCondition.put("belongEntityId", "0");
        assertEquals(2, mapAreaQuery.queryMapAreaByBelongEntity(request(belongCondition)).getData().size());
        assertEquals(2, mapAreaQuery.queryAllMapArea(request(null)).getData().size());
        assertNull(mapAreaQuery.loadMapArea(request(other.getMapAreaId() + 100)).getData());
    }

    /**
     * Three areas whose names all contain 门禁 are owned by o1; the west one is set inactive, so the
     * searches see only north and south.
     */
    @Test
    void searchMapAreas() {
        MapArea north = createArea("北门禁区", "GEO", "FORBIDDEN", "POLYGON((0 0, 1 0, 1 1, 0 0))", 10L);
        MapArea south = createArea("南门禁区", "GEO", "LIMIT", "POLYGON((0 0, 1 0, 1 1, 0 0))", 10L);
        MapArea inactive = createArea("西门禁区", "GEO", "FORBIDDEN", "POLYGON((0 0, 1 0, 1 1, 0 0))", 10L);
        jdbcTemplate.update("update po_map_area set DATA_STATUS = '0' where MAP_AREA_ID = ?", inactive.getMapAreaId());
        for (MapArea area : Arrays.asList(north, south, inactive)) {
            mapAreaCommand.createMapAreaEntityRela(request(belong(area.getMapAreaId(), "o1")));
        }

        Map<String, Object> condition = new HashMap<>();
        condition.put("mapAreaName", "门禁");
        condition.put("entityId", "o1");
        CommonRequest<Map<String, Object>> pageRequest = request(condition);
        pageRequest.setPageSize(1);
        PageBean<Map<String, Object>> page = mapAreaQuery.queryMapAreaByConditions(pageRequest).getData();
        assertEquals(2, page.getTotal());
        assertEquals(1, page.getData().size());

        // FORBIDDEN narrows the result to north; the inactive area is also FORBIDDEN but stays
        // out.
        condition.put("businessType", "FORBIDDEN");
        List<Map<String, Object>> all = mapAreaQuery.queryAllMapAreaByConditions(request(condition)).getData();
        assertEquals(1, all.size());
        assertEquals("北门禁区", all.get(0).get("mapAreaName"));
        // Adding south's id, which is not FORBIDDEN, leaves no match, which shows the conditions
        // combine.
        condition.put("mapAreaId", String.valueOf(south.getMapAreaId()));
        assertTrue(mapAreaQuery.queryAllMapAreaByConditions(request(condition)).getData().isEmpty());
    }

    /**
     * An area spanning 0 to 10 in set 11 has core car c2. One worker inside, one worker outside
     * and the car itself report, then the map view for the set is loaded.
     */
    @Test
    void mapViewAggregatesPositionsInsideAreas() throws Throwable {
        MapArea area = createArea("区域", "GEO", "LIMIT", "POLYGON((0 0, 10 0, 10 10, 0 10, 0 0))", 11L);
        area.setCoreEntityType("CAR");
        area.setCoreEntityId("c2");
        mapAreaCommand.modifyMapArea(request(area));
        entityPositionCommand.handlePositionChange(request(position("WOR", "inside", "5", "5", 11L)));
        entityPositionCommand.handlePositionChange(request(position("WOR", "outside", "50", "50", 11L)));
        EntityPosition core = position("CAR", "c2", "60", "60", 11L);
        core.setInOutMapAreaSetId(99L);
        entityPositionCommand.handlePositionChange(request(core));

        LoadMapViewParam view = mapAreaQuery.loadMapView(request("11")).getData();

        // The area carries exactly the inside worker and has the car as its core position, while
        // the car and the outside worker also appear unaggregated; these are sorted so the check
        // does not depend on order.
        MapArea viewed = view.getAggregatedMapAreaList().get(0);
        assertEquals("inside", viewed.getEntityPositionList().get(0).getEntityId());
        assertEquals(1, viewed.getEntityPositionList().size());
        assertEquals("c2", viewed.getCoreEntityPosition().getEntityId());
        assertEquals(Arrays.asList("c2", "outside"), view.getUnaggregatedEntityPositionList().stream()
                .map(EntityPosition::getEntityId).sorted().collect(Collectors.toList()));
    }

    @Test
    void businessTypes() {
        // Sorted before comparing so the check does not depend on the order the query returns.
        assertEquals(Arrays.asList("FORBIDDEN", "LIMIT"), mapAreaQuery.queryAllMapAreaBusinessType(request(null)).getData()
                .stream().map(MapAreaBusinessType::getBusinessType).sorted().collect(Collectors.toList()));
    }

    @Test
    void errorsCarryTheirResponseCodes() {
        // A null request and a request with null data both count as missing input.
        assertCode(PositionResponseCode.InputParamShouldNotBeNull, () -> entityPositionCommand.handlePositionChange(null));
        assertCode(PositionResponseCode.InputParamShouldNotBeNull, () -> entityPositionCommand.handlePositionChange(request(null)));

        EntityPosition noId = position("WOR", "w9", "1", "1", 12L);
        // Id 0 counts as no id for both modify and delete.
        noId.setEntityPositionId(0L);
        assertCode(PositionResponseCode.EntityPositionIdMustAvaliable, () -> entityPositionCommand.modifyEntityPosition(request(noId)));
        assertCode(PositionResponseCode.EntityPositionIdMustAvaliable, () -> entityPositionCommand.deleteEntityPosition(request(noId)));

        // Create does not reject a second row for the same entity, but a later report for that
        // entity finds two rows and fails as a duplicate.
        entityPositionCommand.createEntityPosition(request(position("WOR", "twice", "1", "1", 12L)));
        entityPositionCommand.createEntityPosition(request(position("WOR", "twice", "1", "1", 12L)));
        assertCode(PositionResponseCode.EntityPositionRecordDuplicate,
                () -> entityPositionCommand.handlePositionChange(request(position("WOR", "twice", "2", "2", 12L))));

        // An area with the unknown map type XYZ in set 13 makes the report in set 13 fail.
        createArea("未知", "XYZ", "LIMIT", null, 13L);
        assertCode(PositionResponseCode.UnknownMapAreaType,
                () -> entityPositionCommand.handlePositionChange(request(position("WOR", "w10", "1", "1", 13L))));

        MapArea noAreaId = new MapArea();
        noAreaId.setMapAreaId(-1L);
        assertCode(PositionResponseCode.MapAreaIdMustAvaliable, () -> mapAreaCommand.modifyMapArea(request(noAreaId)));

        MapArea area = createArea("区域", "GEO", "LIMIT", "POLYGON((0 0, 1 0, 1 1, 0 0))", 14L);
        mapAreaCommand.createMapAreaEntityRela(request(belong(area.getMapAreaId(), "o1")));
        // Linking the same area and entity a second time is rejected.
        assertCode(PositionResponseCode.MapAreaEntityRelaDuplicate,
                () -> mapAreaCommand.createMapAreaEntityRela(request(belong(area.getMapAreaId(), "o1"))));
    }
}
