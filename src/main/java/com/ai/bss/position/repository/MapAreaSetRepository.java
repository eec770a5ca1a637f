/*
 * Spring Data JPA repository for MapAreaSet rows, offering only the inherited CRUD and paging
 * methods.
 */
package com.ai.bss.position.repository;

import com.ai.bss.position.model.MapAreaSet;

import java.io.Serializable;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface MapAreaSetRepository extends JpaRepository<MapAreaSet, Serializable> {

}
