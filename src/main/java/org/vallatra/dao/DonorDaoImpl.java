/*
 * Stores and reads rows of the donor table through Spring JDBC. setDataSource must run before any
 * other method, because it builds the JdbcTemplate and row mapper that the query methods share.
 * insertDonor uses the data source directly. Every query turns rows into Donor objects through
 * DonorRowMapper. Each public method runs in a transaction, joining the caller's transaction if
 * there is one.
 */
package org.vallatra.dao;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.apache.log4j.Logger;
import org.vallatra.domain.Donor;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.simple.SimpleJdbcInsert;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Repository("donorDao")
@Transactional(propagation = Propagation.REQUIRED)
public class DonorDaoImpl implements DonorDao {

	private JdbcTemplate template;
	private DonorRowMapper mapper;
	private DataSource donorDataSource;
	
	/**
	 * Reads columns by name, so each result set must carry donorID, firstName, lastName, address,
	 * city, state and zip, which the SELECT * queries supply.
	 */
	private class DonorRowMapper implements RowMapper<Donor> {
	
		@Override
		public Donor mapRow(ResultSet rs, int rowNum) throws SQLException {
			Donor don = new Donor();
			don.setDonorID(rs.getInt("donorID"));
			don.setFirstName(rs.getString("firstName"));
			don.setLastName(rs.getString("lastName"));
			don.setAddress(rs.getString("address"));
			don.setCity(rs.getString("city"));
			don.setState(rs.getString("state"));
			don.setZip(rs.getString("zip"));
			return don;
		}
	}

	private Logger log = Logger.getLogger(DonorDaoImpl.class);

	@Autowired
	public void setDataSource(DataSource ds) {
		this.donorDataSource = ds;
		this.template = new JdbcTemplate(ds);
		this.mapper = new DonorRowMapper();
	}

	@Override
	public int insertDonor(Donor theDonor) {
		SimpleJdbcInsert inserter = new SimpleJdbcInsert(this.donorDataSource);
		inserter.setTableName("donor");
		// donorID is left out of the parameter map so the database generates it, and
		// executeAndReturnKey hands that value back.
		inserter.usingGeneratedKeyColumns("donorID");

		// Map the donor values to table columns
		Map<String, Object> parms = new HashMap<>();
		parms.put("firstName", theDonor.getFirstName());
		parms.put("lastName", theDonor.getLastName());
		parms.put("address", theDonor.getAddress());
		parms.put("city", theDonor.getCity());
		parms.put("state", theDonor.getState());
		parms.put("zip", theDonor.getZip());

		// Insert the new row
		Number id = inserter.executeAndReturnKey(parms);
		log.info("In insertDonor, id: " + id);
		return id.intValue();
	}

	@Override
	public Donor findDonor(int donorID) {
		// queryForObject expects exactly one row. If no row or several rows match, it throws
		// instead of returning null.
		Donor d = template.queryForObject(
				"SELECT * FROM Donor Where donorID=?", 
				mapper, donorID);
		log.info("findDonor, found: " + d);
		return d;
	}

	@Override
	public List<Donor> findAllDonors() {
		List<Donor> donors = template.query("SELECT * FROM Donor", mapper);
		log.info("findAllDonors, found: " + donors);
		return donors;
	}
	
	@Override
	public List<Donor> findDonors(int start, int count) {
		log.info("findDonors, start, count: " + start + ", " + count);
		String sql = "SELECT * FROM donor LIMIT ? OFFSET ?";
		// The placeholders are LIMIT then OFFSET, so count is passed before start. For example,
		// start 20 and count 10 skip 20 rows and return up to 10.
		List<Donor> donors = template.query(sql, mapper, count, start);
		log.info("findDonors, found: " + donors);
		return donors;
	}

	@Override
	public void removeDonor(int donorID) {
		// count is the number of rows deleted, and it is 0 without error when no donor has this
		// ID.
		int count = template.update("DELETE FROM Donor WHERE donorID=?",
				donorID);
		log.info("removeDonor, count: " + count);
	}
	
	@Override
	public int getDonorCount() {
		// COUNT(*) always yields one row, so an empty table gives 0 rather than an exception.
		int count = template.queryForObject("SELECT COUNT(*) FROM donor", Integer.class);
		log.info("getDonorCount: " + count);
		return count;
	}

}
