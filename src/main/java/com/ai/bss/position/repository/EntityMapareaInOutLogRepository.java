package com.ai.bss.position.repository;

import com.ai.bss.position.model.EntityMapareaInOutLog;

import java.io.Serializable;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

/**
 * 实体围栏出入日志
 */
@Repository
public interface EntityMapareaInOutLogRepository extends JpaRepository<EntityMapareaInOutLog, Serializable> {

}
