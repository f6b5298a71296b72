/*
 * Gives each entity that extends it a database-generated Long id and two time columns; as a mapped
 * superclass it has no table, so its fields land in each subclass's table.
 */
package com.valdanix.xm.data.entity;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

/**
 * Id and times, in epoch milliseconds, of every stored row.
 */
@MappedSuperclass
public abstract class BaseEntity {

    /**
     * IDENTITY leaves id null until the insert, when the database assigns it; a null id is what
     * marks an entity as new to a Spring Data save.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * Nothing here fills either time; whoever saves the entity must set them, or they stay null.
     */
    @Column
    private Long createTime;

    @Column
    private Long updateTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }
}
