/*
 * Spring Data JPA repository for MapAreaBusinessTypeProcessor rows, offering only the inherited
 * CRUD and paging methods.
 */
package com.ai.bss.position.repository;

import com.ai.bss.position.model.MapAreaBusinessTypeProcessor;

import java.io.Serializable;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface MapAreaBusinessTypeProcessorRepository extends JpaRepository<MapAreaBusinessTypeProcessor, Serializable> {
}
