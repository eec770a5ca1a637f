/*
 * Spring Data JPA repository for MapAreaBusinessType rows, offering only the inherited CRUD and
 * paging methods.
 */
package com.ai.bss.position.repository;

import com.ai.bss.position.model.MapAreaBusinessType;

import java.io.Serializable;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface MapAreaBusinessTypeRepository extends JpaRepository<MapAreaBusinessType, Serializable> {

}
