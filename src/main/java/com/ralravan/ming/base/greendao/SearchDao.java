/*
 * Plain entity holding one search message, the only column mapped by SearchDaoDao.
 */
package com.ralravan.ming.base.greendao;

public class SearchDao {
    String message;

    public SearchDao(String message) {
        this.message = message;
    }

    public SearchDao() {
    }

    public String getMessage() {
        return this.message;
    }

    public void setMessage(String message) {
        this.message = message;
    }


    }
