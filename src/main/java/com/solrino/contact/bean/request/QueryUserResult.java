/*
 * Query result type whose entries are ContactUser records, through BaseQueryResult.
 */
package com.solrino.contact.bean.request;

import com.solrino.contact.bean.ContactUser;

import app.activity.BaseQueryResult;

public class QueryUserResult extends BaseQueryResult<ContactUser>
{
}
