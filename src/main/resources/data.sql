INSERT IGNORE INTO po_map_area_business_type (BUSINESS_TYPE, BUSINESS_TYPE_NAME) VALUES
    ('FORBIDDEN', '禁止区域'),
    ('LIMIT', '限制区域');

INSERT IGNORE INTO po_map_area_business_type_processor (MAP_AREA_BUSINESS_TYPE, REL_TYPE, PROCESS_INFO) VALUES
    ('FORBIDDEN', 'IN', '{"processClassName":"com.ai.bss.position.services.processor.ForbiddenMapAreaInProcessor"}'),
    ('LIMIT', 'IN', '{"processClassName":"com.ai.bss.position.services.processor.LimitMapAreaInProcessor"}'),
    ('LIMIT', 'OUT', '{"processClassName":"com.ai.bss.position.services.processor.LimitMapAreaOutProcessor"}');
