/*
 * Stores donations in the donation table through Spring JDBC and rebuilds them as Donation
 * objects. The injected DataSource feeds a JdbcTemplate, which runs the queries, updates and
 * deletes, and it also feeds a SimpleJdbcInsert built for each insert to return the generated ID.
 * Each mapped row loads its full Donor from the DonorDao by the row's nameID, so every returned
 * donation costs one more donor lookup. The class-level transaction setting makes each public
 * method join a running transaction or start its own.
 */
package org.vallatra.dao;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.apache.log4j.Logger;
import org.vallatra.domain.Donation;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.simple.SimpleJdbcInsert;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Repository ("donationDao")
@Transactional(propagation=Propagation.REQUIRED)
public class DonationDaoImpl implements DonationDao 
	{
	@Autowired
	private DonorDao donorDao;
	// The template, the mapper and the data source are all assigned in setDataSource, which Spring
	// calls at injection, so they are null until then.
	private JdbcTemplate template;
	private DonationRowMapper mapper;
	private DataSource donationDataSource;
	
	private class DonationRowMapper implements RowMapper<Donation> 
	{
		@Override
		public Donation mapRow(ResultSet rs, int rowNum) throws SQLException 
		{
			Donation don = new Donation();
			don.setDonationID(rs.getInt("donationID")); //set the donation ID
			don.setTheDonor(donorDao.findDonor(rs.getInt("nameID"))); //set the Donor, finding in the Donor DAO with the nameID
			don.setDonationDate(rs.getDate("donationdate")); //set the Donation date
			don.setAmount(rs.getInt("amount")); //set the amount
			
			return don;
		}
	}
	
	private Logger log = Logger.getLogger(DonationDaoImpl.class);
	
	@Autowired
	public void setDataSource(DataSource ds)
	{
		donationDataSource = ds;
		template = new JdbcTemplate(ds);
		mapper = new DonationRowMapper();
	}

	@Override
	public int insertDonation(Donation theDonation) 
	{
		// A fresh inserter is built on each call for the donation table and its generated
		// donationID column; the donationID held by the argument is never sent.
		SimpleJdbcInsert inserter = new SimpleJdbcInsert(donationDataSource);
		inserter.setTableName("donation");
		inserter.usingGeneratedKeyColumns("donationID");
		

		Map<String, Object> parms = new HashMap<String, Object>();
		parms.put("nameID", theDonation.getTheDonor().getDonorID());
		parms.put("donationdate", theDonation.getDonationDate());
		parms.put("amount", theDonation.getAmount());
		
		Number id = inserter.executeAndReturnKey(parms);
		
		log.info("insertDonation, ID: " + id);
		
		return id.intValue();
	}



	@Override
	public Donation findDonation(int donationID) 
	{
		// When no row matches, queryForObject throws EmptyResultDataAccessException rather than
		// returning null.
		Donation d = template.queryForObject("SELECT * FROM Donation Where donationID=?", mapper, donationID);
		log.info("findDonation: " + d);
		return d;
	}

	@Override
	public List<Donation> findAllDonations() 
	{
		List<Donation> donations = template.query("SELECT * FROM Donation", mapper);
		log.info("findAllDonations: " + donations);
		return donations;
	}

	@Override
	public List<Donation> findDonations(int start, int count) 
	{
		// ROW_NUMBER counts from 1 and the upper bound is exclusive. So start=1, count=10 returns
		// rows 1 to 10, while start=0, count=10 returns only rows 1 to 9.
		String sql = "SELECT * FROM (SELECT ROW_NUMBER() OVER() AS rownum, donation.* FROM donation) as tmp WHERE rownum >= ? AND rownum < ?";
		List<Donation> donations = template.query(sql, mapper, start, start + count);
		log.info("findDonations, start, count: " + start + ", " + count);
		log.info("findDonations: " + donations);
		return donations;
	}

	@Override
	public void removeDonation(int donationID) 
	{
		// A missing ID deletes nothing and only logs a count of 0; no exception is raised.
		int count = template.update("DELETE FROM Donation WHERE donationID=?", donationID);
		log.info("removeDonation count: " + count);
	}

	@Override
	public int getDonationCount() 
	{
		int count = template.queryForObject("SELECT COUNT(*) FROM Donation", Integer.class);
		log.info("getDonationCount: " + count);
		return count;
	}
	
	//donor specific functions
	
	@Override
	public List<Donation> findDonationsForDonor(int donorID) 
	{
		List<Donation> donations = template.query("SELECT * FROM Donation WHERE nameID=?", mapper, donorID);
		log.info("findDonationsForDonor: " + donations);
		return donations;
	}

	@Override
	public void removeDonationForDonor(int donorID, int donationID) 
	{
		// Both IDs must match, so a donation that belongs to another donor is left in place and
		// the count is 0.
		int count = template.update("DELETE FROM Donation WHERE donationID=? AND nameID=?", donationID, donorID);
		log.info("removeDonationForDonor: delete count: " + count);
	}

	@Override
	public void removeAllDonationsForDonor(int donorID) 
	{
		// Deletes every donation whose nameID matches; deleting zero rows is not an error.
		int count = template.update("DELETE FROM Donation WHERE nameID=?", donorID);
		log.info("removeAllDonationsForDonor: delete count: " + count);
	}

	@Override
	public int getTotalDonationsForDonor(int donorID) 
	{
		Integer sum =  template.queryForObject("SELECT SUM(amount) FROM donation WHERE nameID=?", Integer.class, donorID);
		// SUM yields null when the donor has no donations
		int amount = sum != null ? sum : 0;
		log.info("getTotalDonationsForDonor: " + amount);
		return amount;
	}

}
