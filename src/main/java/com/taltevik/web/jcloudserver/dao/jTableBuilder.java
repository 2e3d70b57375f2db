/*
 * Contract for running table creation SQL and for dropping a user's table.
 */
package com.taltevik.web.jcloudserver.dao;

public interface jTableBuilder {
  public void createTableItSelf(final String sql);

  public void dropTable(Long uid,String tbl_name);
}
