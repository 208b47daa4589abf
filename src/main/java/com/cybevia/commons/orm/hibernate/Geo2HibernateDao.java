package com.cybevia.commons.orm.hibernate;

import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

/**
 * The dao that O2map2Context.registerDataSource wires to a data source's session factory.
 */
public class Geo2HibernateDao extends HibernateDaoSupport {

}
