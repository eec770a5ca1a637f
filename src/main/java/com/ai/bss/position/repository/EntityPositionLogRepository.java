package com.ai.bss.position.repository;

import com.ai.bss.position.model.EntityPositionLog;

import java.io.Serializable;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

/**
 * 实体位置日志
 */
@Repository
public interface EntityPositionLogRepository extends JpaRepository<EntityPositionLog, Serializable> {

}
